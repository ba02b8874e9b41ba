/*
 * Plain holder for five text values with getters and setters. It has no isPreenchida check, so
 * calling code decides whether the record is empty.
 */
package br.com.cydaro.fisio.entidade;

public class Patela {
	
	/**
	 * Every field starts as null, and nothing here validates or restricts the text stored.
	 */
	private String alinhamento;
	private String lateralidade;
	private String medialidade;
	private String elevacao;
	private String observacoes;
	
	
	public String getAlinhamento() {
		return alinhamento;
	}
	
	
	public void setAlinhamento(String alinhamento) {
		this.alinhamento = alinhamento;
	}
	
	
	public String getLateralidade() {
		return lateralidade;
	}
	
	
	public void setLateralidade(String lateralidade) {
		this.lateralidade = lateralidade;
	}
	
	
	public String getMedialidade() {
		return medialidade;
	}
	
	
	public void setMedialidade(String medialidade) {
		this.medialidade = medialidade;
	}
	
	
	public String getElevacao() {
		return elevacao;
	}
	
	
	public void setElevacao(String elevacao) {
		this.elevacao = elevacao;
	}
	
	
	public String getObservacoes() {
		return observacoes;
	}
	
	
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
