package br.com.pi.trade2.client;

/**
 * Proxy HTTP por onde passam as conexões do cliente.
 */
public class WebProxy {
	
	private final String host;
	private final int port;
	
	/**
	 * Host and port are stored unchecked and never change after construction.
	 */
	public WebProxy(String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	public String getHost() {
		return this.host;
	}
	
	public int getPort() {
		return this.port;
	}
}
