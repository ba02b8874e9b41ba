/*
 * Plain holder for four text values with getters and setters. All start as null and the class
 * offers no filled-in check, so any test for emptiness happens in calling code.
 */
package br.com.cydaro.fisio.entidade;

public class Ombro {
	
	private String alinhamento;
	private String elevacao;
	private String depressao;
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
	
	
	public String getDepressao() {
		return depressao;
	}
	
	
	public void setDepressao(String depressao) {
		this.depressao = depressao;
	}
	
	
	public String getObservacoes() {
		return observacoes;
	}
	
	
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
