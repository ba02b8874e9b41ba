/*
 * Holds ten ClassDirEsq pairs, flexao and extensao numbered 1 to 5, plus observacoes, and
 * isPreenchida says whether any value has been entered. The constructor creates every pair, so
 * both sides can be read at once. A pair field set to null would make isPreenchida throw when it
 * dereferences that field.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaMtfi {
	private ClassDirEsq flexao1;
	private ClassDirEsq flexao2;
	private ClassDirEsq flexao3;
	private ClassDirEsq flexao4;
	private ClassDirEsq flexao5;
	private ClassDirEsq extensao1;
	private ClassDirEsq extensao2;
	private ClassDirEsq extensao3;
	private ClassDirEsq extensao4;
	private ClassDirEsq extensao5;
	private String observacoes;
	
	/**
	 * One fresh instance per pair, so no two fields share an object and editing one never shows up
	 * in another.
	 */
	public GoniometriaMtfi() {
		setFlexao1(new ClassDirEsq());
		setFlexao2(new ClassDirEsq());
		setFlexao3(new ClassDirEsq());
		setFlexao4(new ClassDirEsq());
		setFlexao5(new ClassDirEsq());
		setExtensao1(new ClassDirEsq());
		setExtensao2(new ClassDirEsq());
		setExtensao3(new ClassDirEsq());
		setExtensao4(new ClassDirEsq());
		setExtensao5(new ClassDirEsq());
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Tests the ten getEsquerda values, then the ten getDireita values, then getObservacoes. It
	 * returns true at the first value Util.isVazia does not treat as empty. Example: with only
	 * extensao2's getDireita filled, tests one to sixteen fail, the seventeenth succeeds and
	 * observacoes is not read. With everything empty, all twenty-one tests run and the result is
	 * false.
	 */
	public boolean isPreenchida() {
		return !Util.isVazia(flexao1.getEsquerda())
				|| !Util.isVazia(flexao2.getEsquerda())
				|| !Util.isVazia(flexao3.getEsquerda())
				|| !Util.isVazia(flexao4.getEsquerda())
				|| !Util.isVazia(flexao5.getEsquerda())
				|| !Util.isVazia(extensao1.getEsquerda())
				|| !Util.isVazia(extensao2.getEsquerda())
				|| !Util.isVazia(extensao3.getEsquerda())
				|| !Util.isVazia(extensao4.getEsquerda())
				|| !Util.isVazia(extensao5.getEsquerda())
				|| !Util.isVazia(flexao1.getDireita()) 
				|| !Util.isVazia(flexao2.getDireita()) 
				|| !Util.isVazia(flexao3.getDireita()) 
				|| !Util.isVazia(flexao4.getDireita()) 
				|| !Util.isVazia(flexao5.getDireita()) 
				|| !Util.isVazia(extensao1.getDireita()) 
				|| !Util.isVazia(extensao2.getDireita()) 
				|| !Util.isVazia(extensao3.getDireita()) 
				|| !Util.isVazia(extensao4.getDireita()) 
				|| !Util.isVazia(extensao5.getDireita()) 
				|| !Util.isVazia(getObservacoes());
	}

	/**
	 * Getters hand back the live pair, not a copy, so setting a side through it changes what
	 * isPreenchida sees.
	 */
	public ClassDirEsq getFlexao1() {
		return flexao1;
	}

	public void setFlexao1(ClassDirEsq flexao1) {
		this.flexao1 = flexao1;
	}

	public ClassDirEsq getFlexao2() {
		return flexao2;
	}

	public void setFlexao2(ClassDirEsq flexao2) {
		this.flexao2 = flexao2;
	}

	public ClassDirEsq getFlexao3() {
		return flexao3;
	}

	public void setFlexao3(ClassDirEsq flexao3) {
		this.flexao3 = flexao3;
	}

	public ClassDirEsq getFlexao4() {
		return flexao4;
	}

	public void setFlexao4(ClassDirEsq flexao4) {
		this.flexao4 = flexao4;
	}

	public ClassDirEsq getFlexao5() {
		return flexao5;
	}

	public void setFlexao5(ClassDirEsq flexao5) {
		this.flexao5 = flexao5;
	}

	public ClassDirEsq getExtensao1() {
		return extensao1;
	}

	public void setExtensao1(ClassDirEsq extensao1) {
		this.extensao1 = extensao1;
	}

	public ClassDirEsq getExtensao2() {
		return extensao2;
	}

	public void setExtensao2(ClassDirEsq extensao2) {
		this.extensao2 = extensao2;
	}

	public ClassDirEsq getExtensao3() {
		return extensao3;
	}

	public void setExtensao3(ClassDirEsq extensao3) {
		this.extensao3 = extensao3;
	}

	public ClassDirEsq getExtensao4() {
		return extensao4;
	}

	public void setExtensao4(ClassDirEsq extensao4) {
		this.extensao4 = extensao4;
	}

	public ClassDirEsq getExtensao5() {
		return extensao5;
	}

	/**
	 * A replacement pair must be non-null, since isPreenchida reads both of its sides.
	 */
	public void setExtensao5(ClassDirEsq extensao5) {
		this.extensao5 = extensao5;
	}
}
