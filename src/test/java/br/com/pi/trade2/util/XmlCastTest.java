/*
 * Checks XmlCast through its visible results: the exact line the Sandbox program prints, and a
 * string-to-element round trip that drops a BOM and leading junk. It also checks that a Ret parses
 * into a WsResponseRet, and that malformed XML fails with a fixed message prefix.
 */
package br.com.pi.trade2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.pi.trade2.domain.WsResponseRet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import sandbox.Sandbox;

public class XmlCastTest {
	
	@Test
	public void sandboxPrintsTheRoundTrip() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for an autoflushing UTF-8 buffer and restored in finally, so a
		// throwing Sandbox cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			Sandbox.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		// Inner spaces survive ("some id   for the   data"), an empty element collapses to
		// <name/>, and & ends up in CDATA.
		assertEquals("<graph><xml><id>some id   for the   data</id><name/>"
				+ "<qrCode><tag><![CDATA[R&B]]></tag></qrCode><qrCode><tag><![CDATA[R&B]]></tag></qrCode>"
				+ "<qrCode><tag>ReB</tag></qrCode></xml></graph>", printed.toString(StandardCharsets.UTF_8).trim());
	}
	
	@Test
	public void stringToElementAndBackTrimsAndWrapsAmpersand() throws Exception {
		String xml = XmlCast.toXmlString(XmlCast.toXmlElement("\uFEFFlixo <a>\n  <b>  texto  </b>\n  <c>P&amp;D</c>\n</a>"));
		// The BOM, "lixo " and the indentation disappear, "  texto  " is trimmed to "texto", and
		// &amp; is decoded and then re-emitted as P&D inside CDATA.
		assertEquals("<a><b>texto</b><c><![CDATA[P&D]]></c></a>", xml);
	}
	
	@Test
	public void readsRetIntoGraph() throws Exception {
		WsResponseRet ret = XmlCast.toXmlGraph("<Ret><Status>404</Status><WsResponse><Key>K1</Key></WsResponse>"
				+ "<Errors><Text>erro</Text></Errors></Ret>", WsResponseRet.class);
		assertEquals(404, ret.getStatus());
		assertEquals("K1", ret.getData().getKey());
		assertEquals("erro", ret.getErrors().get(0).getText());
	}
	
	@Test
	public void malformedXmlFails() {
		try {
			XmlCast.toXmlElement("<a><b></a>");
			fail();
		}
		catch (Exception ex) {
			// Only the message prefix is checked, since the text after it may carry parser
			// details.
			assertTrue(ex.getMessage().startsWith("Falha interpretando o XML"));
		}
	}
}
