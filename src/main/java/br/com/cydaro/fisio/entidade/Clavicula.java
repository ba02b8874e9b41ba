/*
 * Holds four free-text clavicle findings: alignment, elevation, prominence and notes. It has plain
 * getters and setters, each field starts null, and nothing validates or restricts the text.
 */
package br.com.cydaro.fisio.entidade;

public class Clavicula {

	private String alinhamento;
	private String elevacao;
	private String proeminencia;
	private String observacoes;

	public String getAlinhamento() {
		return alinhamento;
	}

	public void setAlinhamento(String alinhamento) {
		this.alinhamento = alinhamento;
	}

	public String getElevacao() {
		return elevacao;
	}

	public void setElevacao(String elevacao) {
		this.elevacao = elevacao;
	}

	public String getProeminencia() {
		return proeminencia;
	}

	public void setProeminencia(String proeminencia) {
		this.proeminencia = proeminencia;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
