/*
 * Stores three free-text spine findings, alignment, inclination and notes, as plain strings that
 * start null; unlike ColunaVertebral, it has no method reporting whether it is filled.
 */
package br.com.cydaro.fisio.entidade;

public class Coluna {

	private String alinhamento;
	private String inclinacao;
	private String observacoes;

	public String getAlinhamento() {
		return alinhamento;
	}

	public void setAlinhamento(String alinhamento) {
		this.alinhamento = alinhamento;
	}

	public String getInclinacao() {
		return inclinacao;
	}

	public void setInclinacao(String inclinacao) {
		this.inclinacao = inclinacao;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
