/*
 * Drives the REST client end to end against a TradeServer created before each test on a free
 * loopback port and stopped after it. Because a new server is built for every test, each one
 * starts with no stored requests or certificates. The tests send NFC-e status requests through the
 * builder, read them back by key or by criteria, and upload certificates. They also check the
 * status codes the client reports for an unreachable port, a wrong URI, a proxy and a silent
 * server.
 */
package br.com.pi.trade2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.pi.trade2.CustomHttpStatusCode;
import br.com.pi.trade2.domain.Ambientes;
import br.com.pi.trade2.domain.Certificate;
import br.com.pi.trade2.domain.CertificateRet;
import br.com.pi.trade2.domain.Certificates;
import br.com.pi.trade2.domain.Ret;
import br.com.pi.trade2.domain.WsResponseKey;
import br.com.pi.trade2.domain.WsResponseRet;
import br.com.pi.trade2.domain.WsResponses;
import br.com.pi.trade2.domain.factories.NfceWsRequestBuilder;
import br.com.pi.trade2.util.XmlCast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import trade.TradeServer;

public class TradeRestClientTest {
	
	/**
	 * Fourteen digits with no punctuation, the form the server stores and matches against
	 * certificate subjects.
	 */
	private static final String CNPJ = "12345678000195";
	
	private TradeServer server;
	private TradeRestClient trade;
	
	@Before
	public void start() throws Exception {
		// Port 0 lets the OS choose a free port, and getPort reports it. The password must open
		// the certificado.pfx resource, or the upload test gets 400.
		server = new TradeServer(0, "senha123");
		server.start();
		trade = new TradeRestClient("localhost", server.getPort());
	}
	
	@After
	public void stop() {
		// @After runs even when a test fails, so the port is always released before the next test.
		server.stop();
	}
	
	/**
	 * Sets no UF, CSC or version, so versaoDados comes only from the versao attribute of the root
	 * element.
	 */
	private WsResponseRet send(String cnpj) throws Exception {
		NfceWsRequestBuilder builder = new NfceWsRequestBuilder();
		builder.setService(NfceWsRequestBuilder.NfeStatusServico);
		builder.setAmbiente(Ambientes.HOMOLOGACAO);
		builder.setClientCnpj(cnpj);
		builder.setRequestXml(XmlCast.toXmlElement("<consStatServ versao=\"4.00\"><tpAmb>2</tpAmb></consStatServ>"));
		return trade.sendWsRequest(builder.buildWsRequest());
	}
	
	@Test
	public void status() {
		Ret<?> ret = trade.getStatus();
		assertEquals(200, ret.getStatus());
		assertTrue(ret.isOk());
	}
	
	@Test
	public void sendThenReadBackByKey() throws Exception {
		WsResponseRet sent = send(CNPJ);
		assertTrue(sent.isOk());
		// The key is created by the server on receipt, so it is unknown until the send succeeds.
		String key = sent.getData().getKey();
		assertNotNull(key);
		
		WsResponseRet read = trade.getWsRequest(key);
		assertEquals(200, read.getStatus());
		assertEquals(key, read.getData().getKey());
		assertEquals(CNPJ, read.getData().getClientCnpj());
		assertEquals("4.00", read.getData().getServiceArgs().get("versaoDados").getValue());
		// The request XML is expected back byte for byte, with no namespace or whitespace added
		// along the way.
		assertEquals("<consStatServ versao=\"4.00\"><tpAmb>2</tpAmb></consStatServ>",
				XmlCast.toXmlString(read.getData().getRequestXml().getXml()));
	}
	
	@Test
	public void findByCriteria() throws Exception {
		String key = send(CNPJ).getData().getKey();
		// A second request under another CNPJ has to be filtered out by the criteria below.
		send("98765432000110");
		
		WsResponseKey criteria = new WsResponseKey();
		criteria.setCnpj(CNPJ);
		criteria.setAmbiente(Ambientes.HOMOLOGACAO);
		// Today's date matches only requests recorded on the same calendar day, which is why one
		// request sent moments ago matches.
		criteria.setDate(new Date());
		WsResponses found = trade.getWsRequests(criteria).getData();
		// Of the two requests, only the one under CNPJ should match, so exactly one result is
		// expected.
		assertEquals(1, found.size());
		assertEquals(key, found.get(0).getKey());
	}
	
	@Test
	public void uploadThenListAndReadByCnpj() throws Exception {
		// Three arbitrary bytes are not a PKCS#12 file, so the server answers 400 and stores
		// nothing.
		assertEquals(400, trade.uploadCertificationChain(new ByteArrayInputStream(new byte[] { 1, 2, 3 })).getStatus());
		try (InputStream pfx = getClass().getResourceAsStream("/certificado.pfx")) {
			assertEquals(200, trade.uploadCertificationChain(pfx).getStatus());
		}
		Certificates certificates = trade.findCertificates().getData();
		// The upload has to yield exactly one certificate, so the resource must hold a single
		// certificate, not a longer chain.
		assertEquals(1, certificates.size());
		Certificate certificate = trade.getCertificate(CNPJ).getData();
		assertTrue(certificate.getSubjectName().contains(CNPJ));
		assertTrue(certificate.isHasPrivateKey());
		// The resource certificate must be valid right now; once it expires, these two checks
		// fail.
		assertTrue(certificate.getNotBefore().before(new Date()));
		assertTrue(certificate.getNotAfter().after(new Date()));
	}
	
	@Test
	public void unknownKeyAndCertificateFail() {
		WsResponseRet request = trade.getWsRequest("desconhecida");
		assertEquals(404, request.getStatus());
		// The client is expected to pass on the server's error text unchanged.
		assertEquals("Requisição não encontrada: desconhecida", request.getErrors().get(0).getText());
		CertificateRet certificate = trade.getCertificate("00000000000000");
		assertEquals(404, certificate.getStatus());
		assertEquals(1, certificate.getErrors().size());
	}
	
	@Test
	public void unreachableServerGives404() throws Exception {
		int port;
		// Binds a free port and closes it at once, leaving the port most likely without a
		// listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Ret<?> ret = new TradeRestClient("localhost", port).getStatus();
		assertEquals(404, ret.getStatus());
		// A refused connection is expected to come back as a 404 Ret whose first error carries a
		// detail, not as an exception.
		assertNotNull(ret.getErrors().get(0).getDetail());
	}
	
	@Test
	public void otherFailureGives479() {
		// Appending /outro to the URI is expected to produce the client-side error code rather
		// than a status sent by the server.
		trade.setUri(trade.getUri() + "/outro");
		assertEquals(CustomHttpStatusCode.INTERNAL_CLIENT_ERROR.getStatusCode(), trade.getStatus().getStatus());
	}
	
	@Test
	public void proxyCarriesTheCall() {
		// The host name uses the reserved .invalid domain, so a 200 can only come through the
		// proxy pointing at the local server.
		TradeRestClient client = new TradeRestClient("trade.invalid", 90);
		client.setProxy(new WebProxy("localhost", server.getPort()));
		assertEquals(200, client.getStatus().getStatus());
	}
	
	@Test(timeout = 10000)
	public void timeoutEndsASilentCall() throws Exception {
		// Connections queue in the backlog of 1 but are never accepted or answered, so only the
		// 300 ms client timeout can end the call. The 10 s JUnit limit fails the test if it hangs
		// instead.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TradeRestClient client = new TradeRestClient("localhost", silent.getLocalPort());
			client.setTimeout(300);
			assertEquals(CustomHttpStatusCode.INTERNAL_CLIENT_ERROR.getStatusCode(), client.getStatus().getStatus());
		}
	}
}
