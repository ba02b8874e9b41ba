/*
 * Holds six ClassDirEsq pairs and a free-text observation, and isPreenchida reports whether any
 * part of the record has been filled in. The constructor creates every pair, so a new instance can
 * be tested at once, while observacoes starts as null.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaQuadril {
	
	private ClassDirEsq flexao;
	private ClassDirEsq	extensao;
	private ClassDirEsq aducao;
	private ClassDirEsq abducao;
	private ClassDirEsq rotacaoMedial;
	private ClassDirEsq rotacaoLateral;
	
	private String observacoes;
	
	
	/**
	 * Creating all six pairs here is what lets isPreenchida call getEsquerda and getDireita on
	 * each field. A null passed to a setter afterwards makes that call throw NullPointerException.
	 */
	public GoniometriaQuadril() {
		this.setFlexao(new ClassDirEsq());
		this.setExtensao(new ClassDirEsq());
		this.setAducao(new ClassDirEsq());
		this.setAbducao(new ClassDirEsq());
		this.setRotacaoMedial(new ClassDirEsq());
		this.setrotacaoLateral(new ClassDirEsq());
	}


	public ClassDirEsq getFlexao() {
		return flexao;
	}


	public void setFlexao(ClassDirEsq flexao) {
		this.flexao = flexao;
	}


	public ClassDirEsq getExtensao() {
		return extensao;
	}


	public void setExtensao(ClassDirEsq extensao) {
		this.extensao = extensao;
	}


	public ClassDirEsq getAducao() {
		return aducao;
	}


	public void setAducao(ClassDirEsq aducao) {
		this.aducao = aducao;
	}


	public ClassDirEsq getAbducao() {
		return abducao;
	}


	public void setAbducao(ClassDirEsq abducao) {
		this.abducao = abducao;
	}


	public ClassDirEsq getRotacaoMedial() {
		return rotacaoMedial;
	}


	public void setRotacaoMedial(ClassDirEsq rotacaoMedial) {
		this.rotacaoMedial = rotacaoMedial;
	}


	public ClassDirEsq getrotacaoLateral() {
		return rotacaoLateral;
	}


	public void setrotacaoLateral(ClassDirEsq rotacaoLateral) {
		this.rotacaoLateral = rotacaoLateral;
	}


	public String getObservacoes() {
		return observacoes;
	}


	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	
	/**
	 * Returns true at the first of the twelve pair values, or observacoes, for which Util.isVazia
	 * is false. For example, if only rotacaoLateral's getDireita value is set, the first eleven
	 * operands are false and the twelfth makes the result true.
	 */
	public boolean isPreenchida() {
		
		return  (!Util.isVazia(this.flexao.getEsquerda())) ||
				(!Util.isVazia(this.extensao.getEsquerda())) ||
				(!Util.isVazia(this.aducao.getEsquerda())) ||
				(!Util.isVazia(this.abducao.getEsquerda())) ||
				(!Util.isVazia(this.rotacaoMedial.getEsquerda())) ||
				(!Util.isVazia(this.rotacaoLateral.getEsquerda())) ||
				(!Util.isVazia(this.flexao.getDireita())) ||
				(!Util.isVazia(this.extensao.getDireita())) ||
				(!Util.isVazia(this.aducao.getDireita())) ||
				(!Util.isVazia(this.abducao.getDireita())) ||
				(!Util.isVazia(this.rotacaoMedial.getDireita())) ||
				(!Util.isVazia(this.rotacaoLateral.getDireita())) ||
				(!Util.isVazia(this.observacoes));
				
	}

	
}
