/*
 * Gathers twenty ClassDirEsq pairs and an observacoes string, and isPreenchida tells whether any
 * of them holds data. The pairs are five each for flexao, extensao, abducao and aducao, numbered 1
 * to 5. The constructor fills every pair with its own ClassDirEsq, so all forty side values can be
 * set through the getters at once. isPreenchida dereferences each pair, so no pair field may be
 * set to null. Setters store the given reference, so later changes to that object show up here.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaMcfi {
	/**
	 * Every pair field is a movement name plus a number from 1 to 5. Adding a pair needs a field,
	 * a constructor line, a getter and setter, and both of its sides in isPreenchida.
	 */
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
	private ClassDirEsq abducao1;
	private ClassDirEsq abducao2;
	private ClassDirEsq abducao3;
	private ClassDirEsq abducao4;
	private ClassDirEsq abducao5;
	private ClassDirEsq aducao1;
	private ClassDirEsq aducao2;
	private ClassDirEsq aducao3;
	private ClassDirEsq aducao4;
	private ClassDirEsq aducao5;
	/**
	 * No constructor step sets this, so it starts null; it is the last value isPreenchida checks.
	 */
	private String observacoes;
	
	/**
	 * Creates the pairs in the order the fields are declared; a skipped line would leave a null
	 * field that isPreenchida dereferences.
	 */
	public GoniometriaMcfi() {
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
		setAbducao1(new ClassDirEsq());
		setAbducao2(new ClassDirEsq());
		setAbducao3(new ClassDirEsq());
		setAbducao4(new ClassDirEsq());
		setAbducao5(new ClassDirEsq());
		setAducao1(new ClassDirEsq());
		setAducao2(new ClassDirEsq());
		setAducao3(new ClassDirEsq());
		setAducao4(new ClassDirEsq());
		setAducao5(new ClassDirEsq());
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Checks all twenty getEsquerda values, then all twenty getDireita values, then observacoes:
	 * forty-one tests. It returns true at the first value Util.isVazia does not call empty.
	 * Example: if only aducao3's getEsquerda is filled, the first seventeen tests fail, the
	 * eighteenth succeeds and short-circuit || skips the other twenty-three. If nothing is filled,
	 * all forty-one run and the result is false.
	 */
	public boolean isPreenchida() {
		return (!Util.isVazia(flexao1.getEsquerda())
				|| !Util.isVazia(flexao2.getEsquerda())
				|| !Util.isVazia(flexao3.getEsquerda())
				|| !Util.isVazia(flexao4.getEsquerda())
				|| !Util.isVazia(flexao5.getEsquerda())
				|| !Util.isVazia(extensao1.getEsquerda())
				|| !Util.isVazia(extensao2.getEsquerda())
				|| !Util.isVazia(extensao3.getEsquerda())
				|| !Util.isVazia(extensao4.getEsquerda())
				|| !Util.isVazia(extensao5.getEsquerda())
				|| !Util.isVazia(abducao1.getEsquerda())
				|| !Util.isVazia(abducao2.getEsquerda())
				|| !Util.isVazia(abducao3.getEsquerda())
				|| !Util.isVazia(abducao4.getEsquerda())
				|| !Util.isVazia(abducao5.getEsquerda())
				|| !Util.isVazia(aducao1.getEsquerda())
				|| !Util.isVazia(aducao2.getEsquerda())
				|| !Util.isVazia(aducao3.getEsquerda())
				|| !Util.isVazia(aducao4.getEsquerda())
				|| !Util.isVazia(aducao5.getEsquerda())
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
				|| !Util.isVazia(abducao1.getDireita())
				|| !Util.isVazia(abducao2.getDireita())
				|| !Util.isVazia(abducao3.getDireita())
				|| !Util.isVazia(abducao4.getDireita())
				|| !Util.isVazia(abducao5.getDireita())
				|| !Util.isVazia(aducao1.getDireita())
				|| !Util.isVazia(aducao2.getDireita())
				|| !Util.isVazia(aducao3.getDireita())
				|| !Util.isVazia(aducao4.getDireita())
				|| !Util.isVazia(aducao5.getDireita())
				|| !Util.isVazia(observacoes));
	}

	/**
	 * Getters return the stored pair itself, not a copy, so setting its getEsquerda or getDireita
	 * value changes this record directly.
	 */
	public ClassDirEsq getFlexao1() {
		return flexao1;
	}

	/**
	 * A replacement pair takes the place of the constructor's instance; it must be non-null, since
	 * isPreenchida reads both of its sides.
	 */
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

	public void setExtensao5(ClassDirEsq extensao5) {
		this.extensao5 = extensao5;
	}

	/**
	 * Abducao pairs are checked after all flexao and extensao pairs on each side in isPreenchida.
	 */
	public ClassDirEsq getAbducao1() {
		return abducao1;
	}

	public void setAbducao1(ClassDirEsq abducao1) {
		this.abducao1 = abducao1;
	}

	public ClassDirEsq getAbducao2() {
		return abducao2;
	}

	public void setAbducao2(ClassDirEsq abducao2) {
		this.abducao2 = abducao2;
	}

	public ClassDirEsq getAbducao3() {
		return abducao3;
	}

	public void setAbducao3(ClassDirEsq abducao3) {
		this.abducao3 = abducao3;
	}

	public ClassDirEsq getAbducao4() {
		return abducao4;
	}

	public void setAbducao4(ClassDirEsq abducao4) {
		this.abducao4 = abducao4;
	}

	public ClassDirEsq getAbducao5() {
		return abducao5;
	}

	public void setAbducao5(ClassDirEsq abducao5) {
		this.abducao5 = abducao5;
	}

	/**
	 * The aducao pairs are the last pairs checked on each side, before the right-side pass or
	 * observacoes.
	 */
	public ClassDirEsq getAducao1() {
		return aducao1;
	}

	public void setAducao1(ClassDirEsq aducao1) {
		this.aducao1 = aducao1;
	}

	public ClassDirEsq getAducao2() {
		return aducao2;
	}

	public void setAducao2(ClassDirEsq aducao2) {
		this.aducao2 = aducao2;
	}

	public ClassDirEsq getAducao3() {
		return aducao3;
	}

	public void setAducao3(ClassDirEsq aducao3) {
		this.aducao3 = aducao3;
	}

	public ClassDirEsq getAducao4() {
		return aducao4;
	}

	public void setAducao4(ClassDirEsq aducao4) {
		this.aducao4 = aducao4;
	}

	public ClassDirEsq getAducao5() {
		return aducao5;
	}

	/**
	 * Stores the reference as given, like the other setters; the new pair's sides count toward
	 * isPreenchida at once.
	 */
	public void setAducao5(ClassDirEsq aducao5) {
		this.aducao5 = aducao5;
	}
}
