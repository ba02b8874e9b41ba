/*
 * Plain holder for six text values with getters and setters, and no filled-in check of its own.
 */
package br.com.cydaro.fisio.entidade;

public class Joelhos {
	
	/**
	 * The accessors for neutralidade are named getNeutro and setNeutro, so callers must use those
	 * names rather than the field's.
	 */
	private String neutralidade;
	private String valgos;
	private String varos;
	/**
	 * The accessors for rMedial and rLateral keep a lowercase letter after get and set, as in
	 * getrMedial and setrLateral.
	 */
	private String rMedial;
	private String rLateral;
	private String observacoes;
	
	
	public String getNeutro() {
		return neutralidade;
	}
	
	
	public void setNeutro(String neutralidade) {
		this.neutralidade = neutralidade;
	}
	
	
	public String getValgos() {
		return valgos;
	}
	
	
	public void setValgos(String valgos) {
		this.valgos = valgos;
	}
	
	
	public String getVaros() {
		return varos;
	}
	
	
	public void setVaros(String varos) {
		this.varos = varos;
	}
	
	
	public String getrMedial() {
		return rMedial;
	}
	
	
	public void setrMedial(String rMedial) {
		this.rMedial = rMedial;
	}
	
	
	public String getrLateral() {
		return rLateral;
	}
	
	
	public void setrLateral(String rLateral) {
		this.rLateral = rLateral;
	}
	
	
	public String getObservacoes() {
		return observacoes;
	}
	
	
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
