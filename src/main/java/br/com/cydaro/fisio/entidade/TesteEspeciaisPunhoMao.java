/*
 * Holds the wrist and hand group of special-test results: five tests, each a ClassDirEsq with left
 * and right values, plus free-text observations. isPreenchido reports whether any of those ten
 * side values or the observations has content.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TesteEspeciaisPunhoMao {

	/**
	 * Test fields start as new ClassDirEsq objects, which isPreenchido relies on when it calls
	 * their getters; replacing one with null through its setter makes isPreenchido throw
	 * NullPointerException.
	 */
	private ClassDirEsq sinalDeTinel = new ClassDirEsq();
	private ClassDirEsq phalen = new ClassDirEsq();
	private ClassDirEsq phalenInvertido = new ClassDirEsq();
	private ClassDirEsq pinca = new ClassDirEsq();
	private ClassDirEsq finkelstein = new ClassDirEsq();
	private String observacoes;

	public ClassDirEsq getSinalDeTinel()
	{
		return sinalDeTinel;
	}

	public void setSinalDeTinel(ClassDirEsq sinalDeTinel)
	{
		this.sinalDeTinel = sinalDeTinel;
	}

	public ClassDirEsq getPhalen()
	{
		return phalen;
	}

	public void setPhalen(ClassDirEsq phalen)
	{
		this.phalen = phalen;
	}

	public ClassDirEsq getPhalenInvertido()
	{
		return phalenInvertido;
	}

	public void setPhalenInvertido(ClassDirEsq phalenInvertido)
	{
		this.phalenInvertido = phalenInvertido;
	}

	public ClassDirEsq getPinca()
	{
		return pinca;
	}

	public void setPinca(ClassDirEsq pinca)
	{
		this.pinca = pinca;
	}

	public ClassDirEsq getFinkelstein()
	{
		return finkelstein;
	}

	public void setFinkelstein(ClassDirEsq finkelstein)
	{
		this.finkelstein = finkelstein;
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
	 * Checks finkelstein, phalen, phalenInvertido, pinca and sinalDeTinel, left then right, then
	 * observacoes; the first non-empty value ends the evaluation.
	 */
	public boolean isPreenchido() {
		return !Util.isVazia(finkelstein.getEsquerda())
				|| !Util.isVazia(finkelstein.getDireita())
				|| !Util.isVazia(phalen.getEsquerda())
				|| !Util.isVazia(phalen.getDireita())
				|| !Util.isVazia(phalenInvertido.getEsquerda())
				|| !Util.isVazia(phalenInvertido.getDireita())
				|| !Util.isVazia(pinca.getEsquerda())
				|| !Util.isVazia(pinca.getDireita())
				|| !Util.isVazia(sinalDeTinel.getEsquerda())
				|| !Util.isVazia(sinalDeTinel.getDireita())
				|| !Util.isVazia(observacoes);
	}
}
