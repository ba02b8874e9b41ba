/*
 * Holds the knee group of special-test results: ten tests, each a ClassDirEsq carrying a left and
 * a right value, plus free-text observations. Callers fill it through the getters or by swapping
 * whole ClassDirEsq objects with the setters, and isPreenchido then tells whether any of the
 * twenty side values or the observations holds content.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TesteEspeciaisJoelho {

	/**
	 * Every test field is created here so isPreenchido can call getEsquerda and getDireita without
	 * a null check; a setter given null makes isPreenchido throw NullPointerException when it
	 * reaches that field.
	 */
	private ClassDirEsq apleyCompressao = new ClassDirEsq();
	private ClassDirEsq apleyDistracao = new ClassDirEsq();
	private ClassDirEsq clarke = new ClassDirEsq();
	private ClassDirEsq mcMurray = new ClassDirEsq();
	private ClassDirEsq gavetaAnterior = new ClassDirEsq();
	private ClassDirEsq gavetaPosterior = new ClassDirEsq();
	private ClassDirEsq lachman = new ClassDirEsq();
	private ClassDirEsq slocum = new ClassDirEsq();
	private ClassDirEsq estresseEmValgo = new ClassDirEsq();
	private ClassDirEsq estresseEmVaro = new ClassDirEsq();
	private String observacoes;

	public ClassDirEsq getApleyCompressao()
	{
		return apleyCompressao;
	}

	/**
	 * Stores the reference as given, so later edits made through the caller's object are visible
	 * here and in isPreenchido.
	 */
	public void setApleyCompressao(ClassDirEsq apleyCompressao)
	{
		this.apleyCompressao = apleyCompressao;
	}

	public ClassDirEsq getApleyDistracao()
	{
		return apleyDistracao;
	}

	public void setApleyDistracao(ClassDirEsq apleyDistracao)
	{
		this.apleyDistracao = apleyDistracao;
	}

	public ClassDirEsq getClarke()
	{
		return clarke;
	}

	public void setClarke(ClassDirEsq clarke)
	{
		this.clarke = clarke;
	}

	public ClassDirEsq getMcMurray()
	{
		return mcMurray;
	}

	public void setMcMurray(ClassDirEsq mcMurray)
	{
		this.mcMurray = mcMurray;
	}

	public ClassDirEsq getGavetaAnterior()
	{
		return gavetaAnterior;
	}

	public void setGavetaAnterior(ClassDirEsq gavetaAnterior)
	{
		this.gavetaAnterior = gavetaAnterior;
	}

	public ClassDirEsq getGavetaPosterior()
	{
		return gavetaPosterior;
	}

	public void setGavetaPosterior(ClassDirEsq gavetaPosterior)
	{
		this.gavetaPosterior = gavetaPosterior;
	}

	public ClassDirEsq getLachman()
	{
		return lachman;
	}

	public void setLachman(ClassDirEsq lachman)
	{
		this.lachman = lachman;
	}

	public ClassDirEsq getSlocum()
	{
		return slocum;
	}

	public void setSlocum(ClassDirEsq slocum)
	{
		this.slocum = slocum;
	}

	public ClassDirEsq getEstresseEmValgo()
	{
		return estresseEmValgo;
	}

	public void setEstresseEmValgo(ClassDirEsq estresseEmValgo)
	{
		this.estresseEmValgo = estresseEmValgo;
	}

	public ClassDirEsq getEstresseEmVaro()
	{
		return estresseEmVaro;
	}

	public void setEstresseEmVaro(ClassDirEsq estresseEmVaro)
	{
		this.estresseEmVaro = estresseEmVaro;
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
	 * Reads the pairs in alphabetical field order, not declaration order, and stops at the first
	 * non-empty value; e.g. if only slocum's left side is set, eighteen checks fail and the
	 * nineteenth returns true, and observacoes is reached only when every side value is empty.
	 */
	public boolean isPreenchido() {
		return !Util.isVazia(apleyCompressao.getEsquerda()) 
				|| !Util.isVazia(apleyCompressao.getDireita())
				|| !Util.isVazia(apleyDistracao.getEsquerda())
				|| !Util.isVazia(apleyDistracao.getDireita())
				|| !Util.isVazia(clarke.getEsquerda())
				|| !Util.isVazia(clarke.getDireita())
				|| !Util.isVazia(estresseEmValgo.getEsquerda())
				|| !Util.isVazia(estresseEmValgo.getDireita())
				|| !Util.isVazia(estresseEmVaro.getEsquerda())
				|| !Util.isVazia(estresseEmVaro.getDireita())
				|| !Util.isVazia(gavetaAnterior.getEsquerda())
				|| !Util.isVazia(gavetaAnterior.getDireita())
				|| !Util.isVazia(gavetaPosterior.getEsquerda())
				|| !Util.isVazia(gavetaPosterior.getDireita())
				|| !Util.isVazia(lachman.getEsquerda())
				|| !Util.isVazia(lachman.getDireita())
				|| !Util.isVazia(mcMurray.getEsquerda())
				|| !Util.isVazia(mcMurray.getDireita())
				|| !Util.isVazia(slocum.getEsquerda())
				|| !Util.isVazia(slocum.getDireita())
				|| !Util.isVazia(observacoes);
	}
}
