/*
 * Holds one ClassDirEsq flexao pair, created by the constructor, plus observacoes; isPreenchida is
 * true when either side of the pair or observacoes is not empty per Util.isVazia.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaJoelho {
	private ClassDirEsq flexao;
	private String observacoes;

	public GoniometriaJoelho() {
		setFlexao(new ClassDirEsq());
	}

	public ClassDirEsq getFlexao() {
		return flexao;
	}

	public void setFlexao(ClassDirEsq flexao) {
		this.flexao = flexao;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public boolean isPreenchida() {
		return (!Util.isVazia(flexao.getEsquerda())
				|| !Util.isVazia(flexao.getDireita())
				|| !Util.isVazia(observacoes));
	}
}
