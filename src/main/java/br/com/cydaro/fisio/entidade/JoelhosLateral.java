/*
 * Plain holder for four text values with matching getters and setters. Unlike several sibling
 * classes, it has no isPreenchida check, so callers must test the fields themselves.
 */
package br.com.cydaro.fisio.entidade;

public class JoelhosLateral {
	
	/**
	 * All four fields start as null and are never given a default.
	 */
	private String neutralidade;
	private String hiperestendido;
	private String semiflexionado;
	private String observacoes;
	
	
	public String getNeutralidade() {
		return neutralidade;
	}
	
	
	public void setNeutralidade(String neutralidade) {
		this.neutralidade = neutralidade;
	}
	
	
	public String getHiperestendido() {
		return hiperestendido;
	}
	
	
	public void setHiperestendido(String hiperestendido) {
		this.hiperestendido = hiperestendido;
	}
	
	
	public String getSemiflexionado() {
		return semiflexionado;
	}
	
	
	public void setSemiflexionado(String semiflexionado) {
		this.semiflexionado = semiflexionado;
	}
	
	
	public String getObservacoes() {
		return observacoes;
	}
	
	
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
