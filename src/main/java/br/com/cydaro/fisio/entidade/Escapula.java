/*
 * Holds five nullable free-text scapula findings, alignment, adduction, abduction, rotation and
 * notes, with plain accessors and no validation.
 */
package br.com.cydaro.fisio.entidade;

public class Escapula {

	private String alinhamento;
	private String aducao;
	private String abducao;
	private String rotacao;
	private String observacoes;

	public String getAlinhamento() {
		return alinhamento;
	}

	/**
	 * These parameter names match fields of Clavicula, but setAlinhamento still writes alinhamento
	 * and setAducao writes aducao.
	 */
	public void setAlinhamento(String proeminencia) {
		this.alinhamento = proeminencia;
	}

	public String getAducao() {
		return aducao;
	}

	public void setAducao(String elevacao) {
		this.aducao = elevacao;
	}

	public String getAbducao() {
		return abducao;
	}

	public void setAbducao(String abducao) {
		this.abducao = abducao;
	}

	public String getRotacao() {
		return rotacao;
	}

	public void setRotacao(String rotacao) {
		this.rotacao = rotacao;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
