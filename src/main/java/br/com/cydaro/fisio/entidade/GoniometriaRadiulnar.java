/*
 * Holds two ClassDirEsq pairs and a free-text observation, and isPreenchida tells whether any of
 * the four pair values or the observation is filled in.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaRadiulnar {

	private ClassDirEsq pronacao;
	private ClassDirEsq supinacao;
	private String observacoes;
	
	
	/**
	 * Both pairs are created here so isPreenchida can dereference them. observacoes stays null
	 * until it is set.
	 */
	public GoniometriaRadiulnar() {
		this.setPronacao(new ClassDirEsq());
		this.setSupinacao(new ClassDirEsq());
	}


	public ClassDirEsq getPronacao() {
		return pronacao;
	}


	public void setPronacao(ClassDirEsq pronacao) {
		this.pronacao = pronacao;
	}


	public ClassDirEsq getSupinacao() {
		return supinacao;
	}


	public void setSupinacao(ClassDirEsq supinacao) {
		this.supinacao = supinacao;
	}


	public String getObservacoes() {
		return observacoes;
	}


	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	
	/**
	 * Returns true at the first value for which Util.isVazia is false, and false only when all
	 * five are judged empty.
	 */
	public boolean isPreenchida() {
		
		return  (!Util.isVazia(this.pronacao.getEsquerda())) ||
				(!Util.isVazia(this.supinacao.getEsquerda())) ||
				(!Util.isVazia(this.pronacao.getDireita())) ||
				(!Util.isVazia(this.supinacao.getDireita())) 
				|| (!Util.isVazia(this.observacoes));
				
	}
	
}
