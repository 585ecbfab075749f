/*
 * Runs the client once against a live server, given host:port, then a PFX file path, then a CNPJ.
 * It prints the service status, uploads the PFX, and lists the stored certificates and the one for
 * the CNPJ. It then sends an NFC-e status-service request built for homologation, reads it back by
 * the key the server returned, and lists the stored requests for that CNPJ. Each step prints the
 * Ret status through describe.
 */
import br.com.pi.trade2.client.TradeRestClient;
import br.com.pi.trade2.domain.Ambientes;
import br.com.pi.trade2.domain.Certificate;
import br.com.pi.trade2.domain.Ret;
import br.com.pi.trade2.domain.WsResponse;
import br.com.pi.trade2.domain.WsResponseKey;
import br.com.pi.trade2.domain.WsResponseRet;
import br.com.pi.trade2.domain.WsResponsesRet;
import br.com.pi.trade2.domain.factories.NfceWsRequestBuilder;
import br.com.pi.trade2.util.XmlCast;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Exemplo de uso do cliente contra o Trade: TradeExample <host:porta> <arquivo.pfx> <cnpj>
 */
public class TradeExample {
	
	public static void main(String[] args) throws Exception {
		TradeRestClient trade = new TradeRestClient();
		trade.setUri(args[0]);
		String cnpj = args[2];
		
		System.out.println("Status: " + trade.getStatus().getStatus());
		
		// try-with-resources closes the PFX stream once the upload returns, even when it throws.
		try (InputStream pfx = new FileInputStream(args[1])) {
			System.out.println("Envio do certificado: " + describe(trade.uploadCertificationChain(pfx)));
		}
		for (Certificate certificate : trade.findCertificates().getData()) {
			System.out.println("Certificado: " + certificate.getSubjectName()
					+ ", de " + certificate.getNotBefore() + " até " + certificate.getNotAfter()
					+ ", chave privada: " + certificate.isHasPrivateKey());
		}
		System.out.println("Certificado do CNPJ " + cnpj + ": " + trade.getCertificate(cnpj).getData().getSubjectName());
		
		NfceWsRequestBuilder builder = new NfceWsRequestBuilder();
		builder.setService(NfceWsRequestBuilder.NfeStatusServico);
		builder.setAmbiente(Ambientes.HOMOLOGACAO);
		builder.setCodigoUf(35);
		builder.setClientCnpj(cnpj);
		builder.setRequestXml(XmlCast.toXmlElement("<consStatServ versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">"
				+ "<tpAmb>2</tpAmb><cUF>35</cUF><xServ>STATUS</xServ></consStatServ>"));
		
		WsResponseRet sent = trade.sendWsRequest(builder.buildWsRequest());
		System.out.println("Requisição enviada: " + describe(sent));
		// The server hands back this key for the stored request, and getWsRequest below uses it to
		// fetch the same request again.
		String key = sent.getData().getKey();
		System.out.println("Key: " + key);
		
		WsResponseRet read = trade.getWsRequest(key);
		System.out.println("Lida de volta: " + describe(read) + " " + XmlCast.toXmlString(read.getData().getRequestXml().getXml()));
		
		WsResponseKey criteria = new WsResponseKey();
		criteria.setCnpj(cnpj);
		WsResponsesRet found = trade.getWsRequests(criteria);
		for (WsResponse response : found.getData()) {
			System.out.println("Encontrada pelo CNPJ: " + response.getKey() + " " + response.getService());
		}
	}
	
	/**
	 * Gives the status, plus the first error's text when an errors list is present; for example,
	 * status 404 with one error prints "status 404 " followed by that text.
	 */
	private static String describe(Ret<?> ret) {
		return "status " + ret.getStatus() + (ret.getErrors() != null ? " " + ret.getErrors().get(0).getText() : "");
	}
}
