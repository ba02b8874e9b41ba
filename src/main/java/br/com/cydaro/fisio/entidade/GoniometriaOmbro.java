/*
 * Holds six ClassDirEsq pairs plus observacoes: flexao, extensao, aducao, abducao, rotacaoMedial
 * and rotacaoLateral, each pair created by the constructor. isPreenchida is true once Util.isVazia
 * judges any of the twelve side values, or observacoes, non-empty.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaOmbro {
	private ClassDirEsq flexao;
	private ClassDirEsq extensao;
	private ClassDirEsq aducao;
	private ClassDirEsq abducao;
	private ClassDirEsq rotacaoMedial;
	private ClassDirEsq rotacaoLateral;
	private String observacoes;

	/**
	 * All six pairs must exist before isPreenchida runs, since it calls getEsquerda and getDireita
	 * on each.
	 */
	public GoniometriaOmbro() {
		setFlexao(new ClassDirEsq());
		setExtensao(new ClassDirEsq());
		setAducao(new ClassDirEsq());
		setAbducao(new ClassDirEsq());
		setRotacaoMedial(new ClassDirEsq());
		setRotacaoLateral(new ClassDirEsq());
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

	public ClassDirEsq getRotacaoLateral() {
		return rotacaoLateral;
	}

	public void setRotacaoLateral(ClassDirEsq rotacaoLateral) {
		this.rotacaoLateral = rotacaoLateral;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Runs the six left checks, then the six right ones, then observacoes, and stops at the first
	 * non-empty value. Example: with only rotacaoLateral's getDireita set, eleven checks fail and
	 * the twelfth returns true without reading observacoes.
	 */
	public boolean isPreenchida() {
		return (!Util.isVazia(flexao.getEsquerda())
				|| !Util.isVazia(extensao.getEsquerda())
				|| !Util.isVazia(aducao.getEsquerda())
				|| !Util.isVazia(abducao.getEsquerda())
				|| !Util.isVazia(rotacaoMedial.getEsquerda())
				|| !Util.isVazia(rotacaoLateral.getEsquerda())
				|| !Util.isVazia(flexao.getDireita())
				|| !Util.isVazia(extensao.getDireita())
				|| !Util.isVazia(aducao.getDireita())
				|| !Util.isVazia(abducao.getDireita())
				|| !Util.isVazia(rotacaoMedial.getDireita())
				|| !Util.isVazia(rotacaoLateral.getDireita())
				|| !Util.isVazia(observacoes));
	}
}
