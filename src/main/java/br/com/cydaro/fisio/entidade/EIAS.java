/*
 * Holds three nullable strings for an EIAS finding: alinhamento, maisElevada and notes.
 */
package br.com.cydaro.fisio.entidade;

public class EIAS {

	private String alinhamento;
	private String maisElevada;
	private String observacoes;

	public String getAlinhamento() {
		return alinhamento;
	}

	/**
	 * Despite the parameter names, each setter here writes the field its own name refers to.
	 */
	public void setAlinhamento(String inclinacao) {
		this.alinhamento = inclinacao;
	}

	public String getMaisElevada() {
		return maisElevada;
	}

	public void setMaisElevada(String alinhamento) {
		this.maisElevada = alinhamento;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
