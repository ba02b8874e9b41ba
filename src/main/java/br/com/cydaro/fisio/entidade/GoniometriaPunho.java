/*
 * Holds four ClassDirEsq pairs (flexao, extensao, aducao and abducao), each created by the
 * constructor, plus observacoes.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaPunho {

	private ClassDirEsq flexao;
	private ClassDirEsq extensao;
	private ClassDirEsq aducao;
	private ClassDirEsq abducao;
	private String observacoes;

	public GoniometriaPunho() {
		setFlexao(new ClassDirEsq());
		setExtensao(new ClassDirEsq());
		setAducao(new ClassDirEsq());
		setAbducao(new ClassDirEsq());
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

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * True at the first of nine checks that Util.isVazia finds non-empty: four getEsquerda values,
	 * four getDireita values, then observacoes. Example: if only observacoes is filled, the first
	 * eight checks fail and the ninth returns true. No pair may be null here.
	 */
	public boolean isPreenchida() {
		return (!Util.isVazia(flexao.getEsquerda())
				|| !Util.isVazia(extensao.getEsquerda())
				|| !Util.isVazia(aducao.getEsquerda())
				|| !Util.isVazia(abducao.getEsquerda())
				|| !Util.isVazia(flexao.getDireita())
				|| !Util.isVazia(extensao.getDireita())
				|| !Util.isVazia(aducao.getDireita())
				|| !Util.isVazia(abducao.getDireita()) 
				|| !Util.isVazia(observacoes));
	}
}
