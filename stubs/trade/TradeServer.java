/*
 * Stand-in (substituto) do servidor Trade, que é produto do fabricante e não pode ser obtido aqui.
 * Atende Trade/Api/2 no localhost, guardando requisições e certificados em memória.
 * Não assina, não valida e não transmite XML algum à SEFAZ.
 */
package trade;

import br.com.pi.trade2.domain.Certificate;
import br.com.pi.trade2.domain.CertificateRet;
import br.com.pi.trade2.domain.Certificates;
import br.com.pi.trade2.domain.CertificatesRet;
import br.com.pi.trade2.domain.Errors;
import br.com.pi.trade2.domain.Ret;
import br.com.pi.trade2.domain.RetImpl;
import br.com.pi.trade2.domain.WsRequest;
import br.com.pi.trade2.domain.WsResponse;
import br.com.pi.trade2.domain.WsResponseRet;
import br.com.pi.trade2.domain.WsResponses;
import br.com.pi.trade2.domain.WsResponsesRet;
import br.com.pi.trade2.util.XmlCast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class TradeServer {
	
	private static final String PREFIX = "/Trade/Api/2/";
	
	private final HttpServer server;
	private final String pfxPassword;
	// O executor padrão do HttpServer atende uma chamada por vez: não há acesso concorrente.
	private final Map<String, WsResponse> responses = new LinkedHashMap<>();
	private final Map<String, String> receivedDates = new HashMap<>();
	private final Certificates certificates = new Certificates();
	
	public TradeServer(int port, String pfxPassword) throws IOException {
		this.pfxPassword = pfxPassword;
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext(PREFIX, this::handle);
	}
	
	public static void main(String[] args) throws IOException {
		TradeServer trade = new TradeServer(Integer.parseInt(args[0]), args[1]);
		trade.start();
		System.out.println("Trade (stand-in) ouvindo em http://localhost:" + trade.getPort() + PREFIX);
	}
	
	public void start() {
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	public int getPort() {
		return server.getAddress().getPort();
	}
	
	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
		String method = exchange.getRequestMethod();
		byte[] body = exchange.getRequestBody().readAllBytes();
		Ret<?> ret;
		try {
			if (method.equals("GET") && path.equals("Status")) {
				ret = ok(new RetImpl(), null);
			}
			else if (method.equals("POST") && path.equals("WsRequests")) {
				ret = ok(new WsResponseRet(), keep(XmlCast.toXmlGraph(new String(body, StandardCharsets.UTF_8), WsRequest.class)));
			}
			else if (method.equals("GET") && path.equals("WsRequests")) {
				ret = ok(new WsResponsesRet(), find(query(exchange.getRequestURI().getRawQuery())));
			}
			else if (method.equals("GET") && path.startsWith("WsRequests/")) {
				String key = path.substring("WsRequests/".length());
				ret = found(new WsResponseRet(), responses.get(key), "Requisição não encontrada: " + key);
			}
			else if (method.equals("POST") && path.equals("Certificates")) {
				ret = upload(body);
			}
			else if (method.equals("GET") && path.equals("Certificates")) {
				ret = ok(new CertificatesRet(), certificates);
			}
			else if (method.equals("GET") && path.startsWith("Certificates/")) {
				String id = path.substring("Certificates/".length());
				Certificate certificate = certificates.stream()
						.filter(x -> x.getSubjectName().contains(id)).findFirst().orElse(null);
				ret = found(new CertificateRet(), certificate, "Certificado não encontrado: " + id);
			}
			else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		}
		catch (Exception ex) {
			ret = Ret.fail(RetImpl.class, 500, ex);
		}
		byte[] answer;
		try {
			answer = XmlCast.toXmlString(ret).getBytes(StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			throw new IOException(ex);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		// Como o Trade, responde com o status do Ret (4xx/5xx nas falhas) e o Ret no corpo.
		exchange.sendResponseHeaders(ret.getStatus(), answer.length);
		try (OutputStream output = exchange.getResponseBody()) {
			output.write(answer);
		}
	}
	
	private static <T> Ret<T> ok(Ret<T> ret, T data) {
		ret.setStatus(200);
		ret.setData(data);
		return ret;
	}
	
	private static <T> Ret<T> fail(Ret<T> ret, int status, Errors errors) {
		ret.setStatus(status);
		ret.setErrors(errors);
		return ret;
	}
	
	private static <T> Ret<T> found(Ret<T> ret, T data, String notFound) {
		return (data != null ? ok(ret, data) : fail(ret, 404, new Errors(notFound)));
	}
	
	private WsResponse keep(WsRequest request) {
		WsResponse response = new WsResponse();
		response.setKey(UUID.randomUUID().toString());
		response.setContext(request.getContext());
		response.setAmbiente(request.getAmbiente());
		response.setService(request.getService());
		response.setServiceArgs(request.getServiceArgs());
		response.setClientCnpj(request.getClientCnpj());
		response.setRequestXml(request.getRequestXml());
		responses.put(response.getKey(), response);
		receivedDates.put(response.getKey(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		return response;
	}
	
	private WsResponses find(Map<String, String> criteria) {
		WsResponses found = new WsResponses();
		for (WsResponse response : responses.values()) {
			if (matches(criteria.get("Key"), response.getKey())
					&& matches(criteria.get("Cnpj"), response.getClientCnpj())
					&& matches(criteria.get("Ambiente"), String.valueOf(response.getAmbiente()))
					&& matches(criteria.get("Date"), receivedDates.get(response.getKey()))) {
				found.add(response);
			}
		}
		return found;
	}
	
	private static boolean matches(String criterion, String value) {
		return criterion == null || criterion.equals(value);
	}
	
	private static Map<String, String> query(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] parts = pair.split("=", 2);
				params.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}
	
	private Ret<?> upload(byte[] pfx) {
		Certificates uploaded = new Certificates();
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(new ByteArrayInputStream(pfx), pfxPassword.toCharArray());
			for (String alias : Collections.list(store.aliases())) {
				java.security.cert.Certificate[] chain = store.isKeyEntry(alias)
						? store.getCertificateChain(alias) : new java.security.cert.Certificate[] { store.getCertificate(alias) };
				for (int i = 0; i < chain.length; i++) {
					X509Certificate x509 = (X509Certificate) chain[i];
					Certificate certificate = new Certificate();
					certificate.setSubjectName(x509.getSubjectX500Principal().getName());
					certificate.setNotBefore(x509.getNotBefore());
					certificate.setNotAfter(x509.getNotAfter());
					certificate.setHasPrivateKey(i == 0 && store.isKeyEntry(alias));
					uploaded.add(certificate);
				}
			}
		}
		catch (Exception ex) {
			return fail(new RetImpl(), 400, new Errors("Não foi possível abrir o PFX", ex));
		}
		// Um certificado enviado de novo substitui o de mesmo titular.
		certificates.removeIf(x -> uploaded.stream().anyMatch(y -> y.getSubjectName().equals(x.getSubjectName())));
		certificates.addAll(uploaded);
		return ok(new RetImpl(), null);
	}
}
