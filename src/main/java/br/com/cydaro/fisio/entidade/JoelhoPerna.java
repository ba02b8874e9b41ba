/*
 * Holds eight ClassDirEsq pairs, each created where it is declared, plus a free-text observation.
 * isPreenchida reports whether any pair value is filled in. Because the pairs exist from
 * construction, callers can read a pair and fill its values directly without first calling a
 * setter.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class JoelhoPerna {
	
	/**
	 * Inline initialisation takes the place of a constructor here. isPreenchida dereferences every
	 * one of these fields, so passing null to any setter makes that method throw
	 * NullPointerException.
	 */
	private ClassDirEsq retoFemoral = new ClassDirEsq();
	private ClassDirEsq vastoMedial = new ClassDirEsq();
	private ClassDirEsq vastoLateral = new ClassDirEsq();
	private ClassDirEsq vastoIntermedio = new ClassDirEsq();
	private ClassDirEsq bicepsFemoral = new ClassDirEsq();
	private ClassDirEsq semitendinoso = new ClassDirEsq();
	private ClassDirEsq semimembranoso = new ClassDirEsq();
	private ClassDirEsq gastrocnemio = new ClassDirEsq();
	/**
	 * This is the only field that isPreenchida does not read.
	 */
	private String observacoes;
	
	
	public ClassDirEsq getRetoFemoral() {
		return retoFemoral;
	}


	public void setRetoFemoral(ClassDirEsq retoFemoral) {
		this.retoFemoral = retoFemoral;
	}


	public ClassDirEsq getVastoMedial() {
		return vastoMedial;
	}


	public void setVastoMedial(ClassDirEsq vastoMedial) {
		this.vastoMedial = vastoMedial;
	}


	public ClassDirEsq getVastoLateral() {
		return vastoLateral;
	}


	public void setVastoLateral(ClassDirEsq vastoLateral) {
		this.vastoLateral = vastoLateral;
	}


	public ClassDirEsq getVastoIntermedio() {
		return vastoIntermedio;
	}


	public void setVastoIntermedio(ClassDirEsq vastoIntermedio) {
		this.vastoIntermedio = vastoIntermedio;
	}


	public ClassDirEsq getBicepsFemoral() {
		return bicepsFemoral;
	}


	public void setBicepsFemoral(ClassDirEsq bicepsFemoral) {
		this.bicepsFemoral = bicepsFemoral;
	}


	public ClassDirEsq getSemitendinoso() {
		return semitendinoso;
	}


	public void setSemitendinoso(ClassDirEsq semitendinoso) {
		this.semitendinoso = semitendinoso;
	}


	public ClassDirEsq getSemimembranoso() {
		return semimembranoso;
	}


	public void setSemimembranoso(ClassDirEsq semimembranoso) {
		this.semimembranoso = semimembranoso;
	}


	public ClassDirEsq getGastrocnemio() {
		return gastrocnemio;
	}


	public void setGastrocnemio(ClassDirEsq gastrocnemio) {
		this.gastrocnemio = gastrocnemio;
	}


	public String getObservacoes() {
		return observacoes;
	}


	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	
	/**
	 * Tests all eight getEsquerda values, then all eight getDireita values, returning true at the
	 * first one for which Util.isVazia is false. observacoes is not part of the test, so a record
	 * holding only an observation returns false. This differs from GoniometriaQuadril,
	 * GoniometriaRadiulnar and GoniometriaTornozelo, which include it.
	 */
	public boolean isPreenchida() {
		
		return  (!Util.isVazia(this.bicepsFemoral.getEsquerda())) ||
				(!Util.isVazia(this.gastrocnemio.getEsquerda())) ||
				(!Util.isVazia(this.retoFemoral.getEsquerda())) ||
				(!Util.isVazia(this.semimembranoso.getEsquerda())) ||
				(!Util.isVazia(this.semitendinoso.getEsquerda())) ||
				(!Util.isVazia(this.vastoIntermedio.getEsquerda())) ||
				(!Util.isVazia(this.vastoLateral.getEsquerda())) ||
				(!Util.isVazia(this.vastoMedial.getEsquerda())) ||
				(!Util.isVazia(this.bicepsFemoral.getDireita())) ||
				(!Util.isVazia(this.gastrocnemio.getDireita())) ||
				(!Util.isVazia(this.retoFemoral.getDireita())) ||
				(!Util.isVazia(this.semimembranoso.getDireita())) ||
				(!Util.isVazia(this.semitendinoso.getDireita())) ||
				(!Util.isVazia(this.vastoIntermedio.getDireita())) ||
				(!Util.isVazia(this.vastoLateral.getDireita())) ||
				(!Util.isVazia(this.vastoMedial.getDireita()));
				
	}



}
