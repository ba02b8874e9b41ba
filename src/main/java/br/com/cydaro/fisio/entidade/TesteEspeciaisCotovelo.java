/*
 * Holds the elbow group of special-test results: four tests, each a ClassDirEsq with left and
 * right values, plus free-text observations, and isPreenchido reports whether anything was
 * entered. Each test field starts as its own new ClassDirEsq, so its getter returns a non-null
 * object unless a setter replaced it with null.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TesteEspeciaisCotovelo {

	private ClassDirEsq mill = new ClassDirEsq();
	private ClassDirEsq cozen = new ClassDirEsq();
	private ClassDirEsq cotoveloDeGolfista = new ClassDirEsq();
	private ClassDirEsq pronadorRedondo = new ClassDirEsq();
	private String observacoes;

	public ClassDirEsq getMill()
	{
		return mill;
	}

	public void setMill(ClassDirEsq mill)
	{
		this.mill = mill;
	}

	public ClassDirEsq getCozen()
	{
		return cozen;
	}

	public void setCozen(ClassDirEsq cozen)
	{
		this.cozen = cozen;
	}

	public ClassDirEsq getCotoveloDeGolfista()
	{
		return cotoveloDeGolfista;
	}

	public void setCotoveloDeGolfista(ClassDirEsq cotoveloDeGolfista)
	{
		this.cotoveloDeGolfista = cotoveloDeGolfista;
	}

	public ClassDirEsq getPronadorRedondo()
	{
		return pronadorRedondo;
	}

	public void setPronadorRedondo(ClassDirEsq pronadorRedondo)
	{
		this.pronadorRedondo = pronadorRedondo;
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
	 * Stops at the first value Util.isVazia does not treat as empty; e.g. with only mill's right
	 * side set, the sixth check returns true and pronadorRedondo and observacoes are never read.
	 */
	public boolean isPreenchido() {
		return !Util.isVazia(cotoveloDeGolfista.getEsquerda())
				|| !Util.isVazia(cotoveloDeGolfista.getDireita())
				|| !Util.isVazia(cozen.getEsquerda())
				|| !Util.isVazia(cozen.getDireita())
				|| !Util.isVazia(mill.getEsquerda())
				|| !Util.isVazia(mill.getDireita())
				|| !Util.isVazia(pronadorRedondo.getEsquerda())
				|| !Util.isVazia(pronadorRedondo.getDireita())
				|| !Util.isVazia(observacoes);
	}
}
