/*
 * Declares the Trade service calls: status, sending and querying web-service requests, listing and
 * fetching certificates, and uploading a certificate chain; each answers with a Ret carrying
 * status, data and errors.
 */
package br.com.pi.trade2;

import br.com.pi.trade2.domain.CertificateRet;
import br.com.pi.trade2.domain.CertificatesRet;
import br.com.pi.trade2.domain.Ret;
import br.com.pi.trade2.domain.WsRequest;
import br.com.pi.trade2.domain.WsResponseKey;
import br.com.pi.trade2.domain.WsResponseRet;
import br.com.pi.trade2.domain.WsResponsesRet;

import java.io.InputStream;

public interface TradeOperations {
	
	Ret<?> getStatus();
	
	WsResponseRet sendWsRequest(WsRequest request);
	
	WsResponsesRet getWsRequests(WsResponseKey key);
	
	WsResponseRet getWsRequest(String id);
	
	CertificatesRet findCertificates();
	
	CertificateRet getCertificate(String id);
	
	Ret<?> uploadCertificationChain(InputStream pfxSourceFile);
}
