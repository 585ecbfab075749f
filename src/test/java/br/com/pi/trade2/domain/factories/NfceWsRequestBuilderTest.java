/*
 * Checks that NfceWsRequestBuilder turns its settings into a WsRequest that survives an XmlCast
 * marshal/unmarshal round trip, with derived service arguments. It also checks that an explicit
 * version beats the one taken from the XML, and that buildWsRequest names each required field left
 * unset.
 */
package br.com.pi.trade2.domain.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.pi.trade2.domain.Ambientes;
import br.com.pi.trade2.domain.WsRequest;
import br.com.pi.trade2.util.XmlCast;

import org.junit.Test;

public class NfceWsRequestBuilderTest {
	
	/**
	 * Returns a fresh, fully set builder on every call, so each case can clear one field without
	 * affecting the others.
	 */
	private static NfceWsRequestBuilder builder() throws Exception {
		NfceWsRequestBuilder builder = new NfceWsRequestBuilder();
		builder.setService(NfceWsRequestBuilder.NfeStatusServico);
		builder.setAmbiente(Ambientes.HOMOLOGACAO);
		builder.setClientCnpj("12.345.678/0001-95");
		builder.setCodigoUf(35);
		builder.setCsc("CSC1");
		builder.setCIdToken("000001");
		builder.setRequestXml(XmlCast.toXmlElement("<consStatServ versao=\"4.00\"><tpAmb>2</tpAmb></consStatServ>"));
		return builder;
	}
	
	@Test
	public void buildsRequestThatRoundTripsAsXml() throws Exception {
		WsRequest built = builder().buildWsRequest();
		// Asserting on the parsed copy checks what actually survives in the XML, not only the
		// in-memory object.
		WsRequest request = XmlCast.toXmlGraph(XmlCast.toXmlString(built), WsRequest.class);
		
		assertEquals("nfce", request.getContext());
		assertEquals(NfceWsRequestBuilder.NfeStatusServico, request.getService());
		assertEquals(Ambientes.HOMOLOGACAO, request.getAmbiente());
		// Punctuation is expected to be stripped: "12.345.678/0001-95" becomes "12345678000195".
		assertEquals("12345678000195", request.getClientCnpj());
		// The six arguments are the fixed mod and tpEmis, cUF from setCodigoUf, csc, cIdToken, and
		// versaoDados.
		assertEquals(6, request.getServiceArgs().size());
		assertEquals("65", request.getServiceArgs().get("mod").getValue());
		assertEquals("35", request.getServiceArgs().get("cUF").getValue());
		assertEquals("1", request.getServiceArgs().get("tpEmis").getValue());
		assertEquals("CSC1", request.getServiceArgs().get("csc").getValue());
		assertEquals("000001", request.getServiceArgs().get("cIdToken").getValue());
		// No version was set, so the builder is expected to read "4.00" from the versao attribute
		// of the root element.
		assertEquals("4.00", request.getServiceArgs().get("versaoDados").getValue());
		assertEquals("<consStatServ versao=\"4.00\"><tpAmb>2</tpAmb></consStatServ>",
				XmlCast.toXmlString(request.getRequestXml().getXml()));
	}
	
	@Test
	public void explicitVersionWins() throws Exception {
		NfceWsRequestBuilder builder = builder();
		builder.setVersion("3.10");
		assertEquals("3.10", builder.buildWsRequest().getServiceArgs().get("versaoDados").getValue());
	}
	
	@Test
	public void missingArgumentsAreNamed() throws Exception {
		NfceWsRequestBuilder builder = builder();
		builder.setRequestXml(null);
		assertMissing(builder, "RequestXml");
		builder = builder();
		builder.setService(null);
		assertMissing(builder, "Service");
		builder = builder();
		// Ambiente 0 counts as unset, so it must be reported missing like a null field.
		builder.setAmbiente(0);
		assertMissing(builder, "Ambiente");
		builder = builder();
		builder.setClientCnpj(null);
		assertMissing(builder, "ClientCnpj");
	}
	
	private static void assertMissing(NfceWsRequestBuilder builder, String argument) {
		try {
			builder.buildWsRequest();
			// fail() throws AssertionError, which the catch below does not catch, so a build that
			// does not throw fails the test.
			fail();
		}
		catch (MissingArgumentException ex) {
			// Comparing with a freshly made exception ties the test to that class's message format
			// instead of repeating its wording here.
			assertEquals(new MissingArgumentException(argument).getMessage(), ex.getMessage());
		}
	}
}
