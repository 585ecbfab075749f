/*
 * Performs one blocking HTTP exchange per call with HttpURLConnection, GET for downloads and POST
 * for uploads, through an optional HTTP proxy, and returns the response body as text. Each call
 * opens a fresh connection and disconnects it afterwards.
 */
package br.com.pi.trade2.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Basic client connection.
 */
public class WebClient {
	
	private WebProxy proxy;
	/**
	 * Milliseconds for both connect and read timeouts; the default 0 means waiting without limit.
	 */
	private int timeout;
	
	public WebProxy getProxy() {
		return this.proxy;
	}
	
	public void setProxy(WebProxy proxy) {
		this.proxy = proxy;
	}
	
	public int getTimeout() {
		return this.timeout;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public String downloadString(String uri) throws IOException {
		HttpURLConnection http = createConnection(uri);
		http.setRequestMethod("GET");
		http.setDoInput(true);
		http.setReadTimeout(getTimeout());
		http.setConnectTimeout(getTimeout());
		
		http.connect();
		try {
			try (InputStream input = getResponseStream(http)) {
				return readString(input);
			}
		}
		finally {
			http.disconnect();
		}
	}
	
	public String uploadString(String uri, String data) throws IOException {
		return uploadData(uri, data.getBytes(StandardCharsets.UTF_8), "application/xml; charset=UTF-8");
	}
	
	public String uploadData(String uri, byte[] content, String contentType) throws IOException {
		HttpURLConnection http = createConnection(uri);
		http.setRequestMethod("POST");
		http.setDoInput(true);
		http.setDoOutput(true);
		http.setReadTimeout(getTimeout());
		http.setConnectTimeout(getTimeout());
		http.setRequestProperty("Content-Type", contentType);
		
		// Fixed-length streaming sends a Content-Length of content.length without buffering the
		// body; like the other settings it must come before connect().
		http.setFixedLengthStreamingMode(content.length);
		
		http.connect();
		try {
			try (OutputStream output = http.getOutputStream()) {
				output.write(content);
				output.flush();
			}
			try (InputStream input = getResponseStream(http)) {
				return readString(input);
			}
		}
		finally {
			http.disconnect();
		}
	}
	
	private HttpURLConnection createConnection(String uri) throws IOException {
		URL url = new URL(uri);
		HttpURLConnection http;
		
		if (this.proxy != null) {
			InetSocketAddress address = new InetSocketAddress(proxy.getHost(), proxy.getPort());
			Proxy httpProxy = new Proxy(Proxy.Type.HTTP, address);
			
			http = (HttpURLConnection) url.openConnection(httpProxy);
		}
		else {
			http = (HttpURLConnection) url.openConnection();
		}
		
		return http;
	}
	
	private InputStream getResponseStream(HttpURLConnection http) throws IOException {
		// Nas falhas (4xx/5xx) o servidor manda no corpo um Ret com o status e os erros.
		InputStream error = (http.getResponseCode() >= 400 ? http.getErrorStream() : null);
		return (error != null ? error : http.getInputStream());
	}
	
	private String readString(InputStream input) throws IOException {
		StringBuilder builder = new StringBuilder();
		try (Scanner scanner = new Scanner(input, StandardCharsets.UTF_8)) {
			// hasNext looks for a token, so trailing whitespace-only lines are dropped; each kept
			// line gets a "\n", turning "<a/>\r\n\r\n" into "<a/>\n", and an empty body gives "".
			while (scanner.hasNext()) {
				builder.append(scanner.nextLine());
				builder.append("\n");
			}
		}
		return builder.toString();
	}
}
