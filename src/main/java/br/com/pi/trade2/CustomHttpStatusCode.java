package br.com.pi.trade2;

/**
 * Códigos de status HTTP personalizados.
 */
public enum CustomHttpStatusCode {

	/**
	 * Erro de execução no programa cliente ao consumir um recurso.
	 */
	INTERNAL_CLIENT_ERROR(479);
	
	/**
	 * 479 is at least 400, so a Ret carrying this code reports isOk() as false.
	 */
	private final int statusCode;
	
	CustomHttpStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public int getStatusCode() {
		return this.statusCode;
	}
}
