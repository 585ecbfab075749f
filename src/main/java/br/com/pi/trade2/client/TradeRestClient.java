/*
 * Implements the Trade operations over HTTP: each builds a URL from the base uri, the fixed prefix
 * Trade/Api/2 and a resource path, exchanges XML through the shared WebClient and parses the reply
 * into the matching Ret type with XmlCast. Failures are returned rather than thrown: a
 * ConnectException becomes a Ret with status 404 and any other exception one with 479, holding the
 * error. Base uri, timeout and proxy persist across calls, so set them before requesting.
 */
package br.com.pi.trade2.client;

import br.com.pi.trade2.CustomHttpStatusCode;
import br.com.pi.trade2.TradeOperations;
import br.com.pi.trade2.domain.CertificateRet;
import br.com.pi.trade2.domain.CertificatesRet;
import br.com.pi.trade2.domain.Ret;
import br.com.pi.trade2.domain.RetImpl;
import br.com.pi.trade2.domain.WsRequest;
import br.com.pi.trade2.domain.WsResponseKey;
import br.com.pi.trade2.domain.WsResponseRet;
import br.com.pi.trade2.domain.WsResponsesRet;
import br.com.pi.trade2.util.XmlCast;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * Acessa Trade por HTTP.
 */
public final class TradeRestClient implements TradeOperations {
	
	private final WebClient web;
	
	/**
	 * Base address as normalized by setUri: always with a scheme and never with a trailing slash,
	 * so joining with "/" yields single separators.
	 */
	private String uri;

	/**
	 * Cria instância para acessar Trade.
	 */
	public TradeRestClient() {
		this.web = new WebClient();
		
		setUri("http://localhost:90/");
	}
	
	/**
	 * Cria instância para acessar Trade.
	 */
	public TradeRestClient(String host, int port) {
		this.web = new WebClient();
		
		setUri(host, port);
	}
	
	public String getUri() {
		return this.uri;
	}
	
	public void setUri(String host, int port) {
		setUri(host + ":" + port);
	}
	
	public void setUri(String uri) {
		if (!uri.contains("://")) {
			uri = "http://" + uri;
		}
		while (uri.endsWith("/")) {
			uri = uri.substring(0, uri.length() - 1);
		}
		
		this.uri = uri;
	}

	public String getResourcePrefix() {
		return "Trade/Api/2";
	}
	
	public void setTimeout(int timeout) {
		web.setTimeout(timeout);
	}
	
	public WebProxy getProxy() {
		return web.getProxy();
	}
	
	public void setProxy(WebProxy proxy) {
		web.setProxy(proxy);
	}
	
	@Override
	public Ret<?> getStatus() {
		try {
			String uri = String.join("/", getUri(), getResourcePrefix(), "Status");
			// Server error statuses do not raise here, since WebClient returns the error body,
			// which is parsed like any reply.
			String xml = web.downloadString(uri);
			RetImpl ret = XmlCast.toXmlGraph(xml, RetImpl.class);
			return ret;
		}
		catch (ConnectException ex) {
			// This clause must stay before the generic one because ConnectException is a subclass
			// of Exception; a refused connection maps to 404.
			return Ret.fail(RetImpl.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(RetImpl.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
	
	@Override
	public WsResponseRet sendWsRequest(WsRequest request) {
		try {
			// The request is marshalled to XML and posted as UTF-8 application/xml by
			// uploadString.
			String data = XmlCast.toXmlString(request);
			String uri = String.join("/", getUri(), getResourcePrefix(), "WsRequests");
			String xml = web.uploadString(uri, data);
			WsResponseRet ret = XmlCast.toXmlGraph(xml, WsResponseRet.class);
			return ret;
		}
		catch (ConnectException ex) {
			return Ret.fail(WsResponseRet.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(WsResponseRet.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
	
	@Override
	public WsResponsesRet getWsRequests(WsResponseKey criteria) {
		try {
			// The date filter is sent as text in the yyyy-MM-dd pattern; a null date drops the
			// filter.
			String date = (criteria.getDate() != null ? new SimpleDateFormat("yyyy-MM-dd").format(criteria.getDate()) : null);
			// Each pair is name and value; Objects.toString with a null default keeps a missing
			// ambiente null so it is dropped like the others.
			String[][] params = { { "Key", criteria.getKey() }, { "Cnpj", criteria.getCnpj() },
					{ "Ambiente", Objects.toString(criteria.getAmbiente(), null) }, { "Date", date } };
			// The joiner emits "?" only once a parameter is added; with none, setEmptyValue makes
			// it an empty string and the URL gets no query.
			StringJoiner query = new StringJoiner("&", "?", "").setEmptyValue("");
			for (String[] param : params) {
				if (param[1] != null) {
					// Values are URL-encoded as UTF-8; for example key "a b" with ambiente 2 and
					// the rest null gives "?Key=a+b&Ambiente=2".
					query.add(param[0] + "=" + URLEncoder.encode(param[1], StandardCharsets.UTF_8));
				}
			}
			String uri = String.join("/", getUri(), getResourcePrefix(), "WsRequests") + query;
			String xml = web.downloadString(uri);
			WsResponsesRet ret = XmlCast.toXmlGraph(xml, WsResponsesRet.class);
			return ret;
		}
		catch (ConnectException ex) {
			return Ret.fail(WsResponsesRet.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(WsResponsesRet.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
	
	@Override
	public WsResponseRet getWsRequest(String key) {
		try {
			String uri = String.join("/", getUri(), getResourcePrefix(), "WsRequests", key);
			String xml = web.downloadString(uri);
			WsResponseRet ret = XmlCast.toXmlGraph(xml, WsResponseRet.class);
			return ret;
		}
		catch (ConnectException ex) {
			return Ret.fail(WsResponseRet.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(WsResponseRet.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
	
	@Override
	public CertificatesRet findCertificates() {
		try {
			String uri = String.join("/", getUri(), getResourcePrefix(), "Certificates");
			String xml = web.downloadString(uri);
			CertificatesRet ret = XmlCast.toXmlGraph(xml, CertificatesRet.class);
			return ret;
		}
		catch (ConnectException ex) {
			return Ret.fail(CertificatesRet.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(CertificatesRet.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
	
	@Override
	public CertificateRet getCertificate(String criteria) {
		try {
			String uri = String.join("/", getUri(), getResourcePrefix(), "Certificates", criteria);
			String xml = web.downloadString(uri);
			CertificateRet ret = XmlCast.toXmlGraph(xml, CertificateRet.class);
			return ret;
		}
		catch (ConnectException ex) {
			return Ret.fail(CertificateRet.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(CertificateRet.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
	
	@Override
	public Ret<?> uploadCertificationChain(InputStream pfxSourceFile) {
		try {
			// Reads the whole stream into memory; it is not closed here, so the caller keeps
			// ownership of it.
			byte[] data = pfxSourceFile.readAllBytes();
			String uri = String.join("/", getUri(), getResourcePrefix(), "Certificates");
			// Posts the raw bytes to the same Certificates path that findCertificates reads, typed
			// as application/x-pkcs12.
			String xml = web.uploadData(uri, data, "application/x-pkcs12");
			RetImpl ret = XmlCast.toXmlGraph(xml, RetImpl.class);
			return ret;
		}
		catch (ConnectException ex) {
			return Ret.fail(RetImpl.class, 404, ex);
		}
		catch (Exception ex) {
			// Status 479 representa que o cliente não conseguiu consumir o recurso.
			return Ret.fail(RetImpl.class, CustomHttpStatusCode.INTERNAL_CLIENT_ERROR, ex);
		}
	}
}
