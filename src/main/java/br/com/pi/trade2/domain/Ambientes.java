package br.com.pi.trade2.domain;

/**
 * Tipos de ambientes para transmissão e assinatura de xml.
 */
public class Ambientes {
	
	/**
	 * Representa ambiente de produção na comunicação da NFe e NFC-e.
	 */
	public static final int PRODUCAO = 1;
	
	/**
	 * Representa ambiente de homologação na comunicação na NFe e NFC-e.
	 */
	public static final int HOMOLOGACAO = 2;
}
