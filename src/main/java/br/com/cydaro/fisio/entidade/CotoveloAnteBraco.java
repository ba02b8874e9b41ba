/*
 * Holds left and right values for four elbow and forearm muscles plus notes, with each muscle
 * built eagerly as a ClassDirEsq. It reports through isPreenchida whether anything was entered.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class CotoveloAnteBraco {

	private ClassDirEsq bicepsBraquial = new ClassDirEsq();
	private ClassDirEsq tricepsBraquial = new ClassDirEsq();
	private ClassDirEsq braquial = new ClassDirEsq();
	private ClassDirEsq braquiorradial = new ClassDirEsq();
	private String observacoes;

	public ClassDirEsq getBicepsBraquial() {
		return bicepsBraquial;
	}

	public void setBicepsBraquial(ClassDirEsq bicepsBraquial) {
		this.bicepsBraquial = bicepsBraquial;
	}

	public ClassDirEsq getTricepsBraquial() {
		return tricepsBraquial;
	}

	public void setTricepsBraquial(ClassDirEsq tricepsBraquial) {
		this.tricepsBraquial = tricepsBraquial;
	}

	public ClassDirEsq getBraquial() {
		return braquial;
	}

	public void setBraquial(ClassDirEsq braquial) {
		this.braquial = braquial;
	}

	public ClassDirEsq getBraquiorradial() {
		return braquiorradial;
	}

	public void setBraquiorradial(ClassDirEsq braquiorradial) {
		this.braquiorradial = braquiorradial;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Returns true at the first non-empty value, testing all left sides, then all right sides,
	 * then the notes; this OR of negations gives the same answer as the AND form in
	 * ColunaVertebral. With every side and the notes empty it returns false. A muscle set to null
	 * through its setter makes this throw NullPointerException.
	 */
	public boolean isPreenchida() {
		return !Util.isVazia(this.bicepsBraquial.getEsquerda())
				|| !Util.isVazia(this.braquial.getEsquerda())
				|| !Util.isVazia(this.braquiorradial.getEsquerda())
				|| !Util.isVazia(this.tricepsBraquial.getEsquerda())
				|| !Util.isVazia(this.bicepsBraquial.getDireita())
				|| !Util.isVazia(this.braquial.getDireita())
				|| !Util.isVazia(this.braquiorradial.getDireita())
				|| !Util.isVazia(this.tricepsBraquial.getDireita())
				|| !Util.isVazia(this.observacoes);
	}

}
