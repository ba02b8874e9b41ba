/*
 * Holds the ankle group of special-test results: seven tests, each a ClassDirEsq with left and
 * right values, plus free-text observations. The getters expose the live ClassDirEsq objects so
 * callers fill their sides in place, the setters swap whole objects, and isPreenchido reports
 * whether any of the fourteen side values or the observations holds content.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TesteEspeciaisTornozelo {

	/**
	 * All seven test fields are created here so the getters never return null and isPreenchido
	 * needs no null checks, as long as no setter is handed null.
	 */
	private ClassDirEsq sinalDaGavetaAnterior = new ClassDirEsq();
	private ClassDirEsq sinalDaGavetaPosterior = new ClassDirEsq();
	private ClassDirEsq estresseEmInversao = new ClassDirEsq();
	private ClassDirEsq estresseEmEversao = new ClassDirEsq();
	private ClassDirEsq torniquete = new ClassDirEsq();
	private ClassDirEsq thompson = new ClassDirEsq();
	private ClassDirEsq morton = new ClassDirEsq();
	/**
	 * Stays null until setObservacoes is called; isPreenchido passes it straight to Util.isVazia.
	 */
	private String observacoes;

	/**
	 * @return the sinalDaGavetaAnterior
	 */
	public ClassDirEsq getSinalDaGavetaAnterior()
	{
		// Returns the held object itself, not a copy, so writes to its sides change this instance.
		return sinalDaGavetaAnterior;
	}

	/**
	 * @param sinalDaGavetaAnterior
	 *            the sinalDaGavetaAnterior to set
	 */
	public void setSinalDaGavetaAnterior(ClassDirEsq sinalDaGavetaAnterior)
	{
		// Keeps the caller's reference; the previous ClassDirEsq and any values in it are dropped
		// from this group.
		this.sinalDaGavetaAnterior = sinalDaGavetaAnterior;
	}

	/**
	 * @return the sinalDaGavetaPosterior
	 */
	public ClassDirEsq getSinalDaGavetaPosterior()
	{
		return sinalDaGavetaPosterior;
	}

	/**
	 * @param sinalDaGavetaPosterior
	 *            the sinalDaGavetaPosterior to set
	 */
	public void setSinalDaGavetaPosterior(ClassDirEsq sinalDaGavetaPosterior)
	{
		this.sinalDaGavetaPosterior = sinalDaGavetaPosterior;
	}

	/**
	 * @return the estresseEmInversao
	 */
	public ClassDirEsq getEstresseEmInversao()
	{
		return estresseEmInversao;
	}

	/**
	 * @param estresseEmInversao
	 *            the estresseEmInversao to set
	 */
	public void setEstresseEmInversao(ClassDirEsq estresseEmInversao)
	{
		this.estresseEmInversao = estresseEmInversao;
	}

	/**
	 * @return the estresseEmEversao
	 */
	public ClassDirEsq getEstresseEmEversao()
	{
		return estresseEmEversao;
	}

	/**
	 * @param estresseEmEversao
	 *            the estresseEmEversao to set
	 */
	public void setEstresseEmEversao(ClassDirEsq estresseEmEversao)
	{
		this.estresseEmEversao = estresseEmEversao;
	}

	/**
	 * @return the torniquete
	 */
	public ClassDirEsq getTorniquete()
	{
		return torniquete;
	}

	/**
	 * @param torniquete
	 *            the torniquete to set
	 */
	public void setTorniquete(ClassDirEsq torniquete)
	{
		this.torniquete = torniquete;
	}

	/**
	 * @return the thompson
	 */
	public ClassDirEsq getThompson()
	{
		return thompson;
	}

	/**
	 * @param thompson
	 *            the thompson to set
	 */
	public void setThompson(ClassDirEsq thompson)
	{
		this.thompson = thompson;
	}

	/**
	 * @return the morton
	 */
	public ClassDirEsq getMorton()
	{
		return morton;
	}

	/**
	 * @param morton
	 *            the morton to set
	 */
	public void setMorton(ClassDirEsq morton)
	{
		this.morton = morton;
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
	 * Evaluates the pairs in alphabetical order of field name and stops at the first non-empty
	 * value; e.g. if only torniquete's left side is set, twelve checks fail and the thirteenth
	 * returns true, so observacoes is not read.
	 */
	public boolean isPreenchido() {
		return !Util.isVazia(estresseEmEversao.getEsquerda())
				|| !Util.isVazia(estresseEmEversao.getDireita())
				|| !Util.isVazia(estresseEmInversao.getEsquerda())
				|| !Util.isVazia(estresseEmInversao.getDireita())
				|| !Util.isVazia(morton.getEsquerda())
				|| !Util.isVazia(morton.getDireita())
				|| !Util.isVazia(sinalDaGavetaAnterior.getEsquerda())
				|| !Util.isVazia(sinalDaGavetaAnterior.getDireita())
				|| !Util.isVazia(sinalDaGavetaPosterior.getEsquerda())
				|| !Util.isVazia(sinalDaGavetaPosterior.getDireita())
				|| !Util.isVazia(thompson.getEsquerda())
				|| !Util.isVazia(thompson.getDireita())
				|| !Util.isVazia(torniquete.getEsquerda())
				|| !Util.isVazia(torniquete.getDireita())
				|| !Util.isVazia(observacoes);
	}
}
