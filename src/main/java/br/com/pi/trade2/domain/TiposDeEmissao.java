package br.com.pi.trade2.domain;

/**
 * Describe valores de tipos de emissão.
 */
public enum TiposDeEmissao {
	
	/** Emissão normal (não em contingência) */
	Normal(1), 
	
	/** Contingência FS-IA, com impressão do DANFE em formulário de segurança */
	FsIa(2), 
	
	/** Contingência SCAN (Sistema de Contingência do Ambiente Nacional) */
	Scan(3), 
	
	/** Contingência DPEC (Declaração Prévia da Emissão em Contingência) */
	Dpec(4), 
	
	/** Contingência FS-DA, com impressão do DANFE em formulário - Seguranca - Documento Auxiliar */
	FsDa(5), 
	
	/** Contingência SVC-AN (SEFAZ Virtual de Contingência do AN) */
	SvcAn(6), 
	
	/** Contingência SVC-RS (SEFAZ Virtual de Contingência do RS) */
	SvcRs(7), 
	
	/** Contingência off-line da NFC-e (as demais opções de contingência são válidas também para a NFC-e) */
	OffLine(9);
	
	/**
	 * The codes skip 8, so they cannot be taken from ordinal(): OffLine has ordinal 7 but code 9,
	 * and Normal has ordinal 0 but code 1.
	 */
	private int tpEmi;
	
	TiposDeEmissao(int tpEmi) {
		this.tpEmi = tpEmi;
	}
	
	public int getTpEmi() {
		return tpEmi;
	}
}
