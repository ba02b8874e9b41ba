/*
 * Plain holder for four strings with getters and setters; the constructor sets nothing, so every
 * field is null until assigned, and unlike the left/right sections it has no method that reports
 * whether it is filled.
 */
package br.com.cydaro.fisio.entidade;

public class Quadril {

	private String neutralidade;
	private String antiversao;
	private String retroversao;
	private String observacoes;
	
	public Quadril() {}

	public String getNeutralidade() {
		return neutralidade;
	}

	public void setNeutralidade(String neutralidade) {
		this.neutralidade = neutralidade;
	}

	public String getAntiversao() {
		return antiversao;
	}

	public void setAntiversao(String antiversao) {
		this.antiversao = antiversao;
	}

	public String getRetroversao() {
		return retroversao;
	}

	public void setRetroversao(String retroversao) {
		this.retroversao = retroversao;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
