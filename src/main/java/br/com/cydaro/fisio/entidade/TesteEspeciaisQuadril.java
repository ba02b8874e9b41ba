/*
 * Holds the hip group of special-test results: six tests, each a ClassDirEsq with left and right
 * values, plus free-text observations, with isPreenchida reporting whether anything was entered.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TesteEspeciaisQuadril {

	/**
	 * Each test starts as its own ClassDirEsq so the check method can dereference all six without
	 * null guards.
	 */
	private ClassDirEsq thomas = new ClassDirEsq();
	private ClassDirEsq ely = new ClassDirEsq();
	private ClassDirEsq ober = new ClassDirEsq();
	private ClassDirEsq piriforme = new ClassDirEsq();
	private ClassDirEsq patrickFaber = new ClassDirEsq();
	private ClassDirEsq trendelenburg = new ClassDirEsq();
	private String observacoes;

	public ClassDirEsq getThomas()
	{
		return thomas;
	}

	public void setThomas(ClassDirEsq thomas)
	{
		this.thomas = thomas;
	}

	public ClassDirEsq getEly()
	{
		return ely;
	}

	public void setEly(ClassDirEsq ely)
	{
		this.ely = ely;
	}

	public ClassDirEsq getOber()
	{
		return ober;
	}

	public void setOber(ClassDirEsq ober)
	{
		this.ober = ober;
	}

	public ClassDirEsq getPiriforme()
	{
		return piriforme;
	}

	public void setPiriforme(ClassDirEsq piriforme)
	{
		this.piriforme = piriforme;
	}

	public ClassDirEsq getPatrickFaber()
	{
		return patrickFaber;
	}

	public void setPatrickFaber(ClassDirEsq patrickFaber)
	{
		this.patrickFaber = patrickFaber;
	}

	public ClassDirEsq getTrendelenburg()
	{
		return trendelenburg;
	}

	public void setTrendelenburg(ClassDirEsq trendelenburg)
	{
		this.trendelenburg = trendelenburg;
	}
	
	public String getObservacoes()
	{
		return observacoes;
	}

	public void setObservacoes(String observacoes)
	{
		this.observacoes = observacoes;
	}
	
	/**
	 * Named isPreenchida, unlike the isPreenchido of the other test groups, so aggregating code
	 * must call this exact name. It checks ely, ober, patrickFaber, piriforme, thomas and
	 * trendelenburg, left then right, then observacoes; e.g. with only trendelenburg's right side
	 * set, eleven checks fail and the twelfth returns true.
	 */
	public boolean isPreenchida() {
		return !Util.isVazia(ely.getEsquerda())
				|| !Util.isVazia(ely.getDireita())
				|| !Util.isVazia(ober.getEsquerda())
				|| !Util.isVazia(ober.getDireita())
				|| !Util.isVazia(patrickFaber.getEsquerda())
				|| !Util.isVazia(patrickFaber.getDireita())
				|| !Util.isVazia(piriforme.getEsquerda())
				|| !Util.isVazia(piriforme.getDireita())
				|| !Util.isVazia(thomas.getEsquerda())
				|| !Util.isVazia(thomas.getDireita())
				|| !Util.isVazia(trendelenburg.getEsquerda())
				|| !Util.isVazia(trendelenburg.getDireita())
				|| !Util.isVazia(observacoes);
	}
}
