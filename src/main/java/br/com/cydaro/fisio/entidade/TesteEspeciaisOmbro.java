package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

/**
 * Holds the shoulder special tests, one left/right ClassDirEsq per test, plus free-text notes.
 */
public class TesteEspeciaisOmbro {

	/**
	 * All tests start as empty ClassDirEsq instances because isPreenchido reads both sides without
	 * null checks; a null passed to a setter makes that method throw.
	 */
	private ClassDirEsq gerber = new ClassDirEsq();
	private ClassDirEsq cocarDeApley = new ClassDirEsq();
	private ClassDirEsq hawkinsKennedy = new ClassDirEsq();
	private ClassDirEsq jobe = new ClassDirEsq();
	private ClassDirEsq neer = new ClassDirEsq();
	private ClassDirEsq speed = new ClassDirEsq();
	private ClassDirEsq lippman = new ClassDirEsq();
	private ClassDirEsq sinalDoSulco = new ClassDirEsq();
	private ClassDirEsq adson = new ClassDirEsq();
	private String observacoes;

	/**
	 * @return the gerber
	 */
	public ClassDirEsq getGerber()
	{
		return gerber;
	}

	/**
	 * @param gerber
	 *            the gerber to set
	 */
	public void setGerber(ClassDirEsq gerber)
	{
		this.gerber = gerber;
	}

	/**
	 * @return the cocarDeApley
	 */
	public ClassDirEsq getCocarDeApley()
	{
		return cocarDeApley;
	}

	/**
	 * @param cocarDeApley
	 *            the cocarDeApley to set
	 */
	public void setCocarDeApley(ClassDirEsq cocarDeApley)
	{
		this.cocarDeApley = cocarDeApley;
	}

	/**
	 * @return the hawkinsKennedy
	 */
	public ClassDirEsq getHawkinsKennedy()
	{
		return hawkinsKennedy;
	}

	/**
	 * @param hawkinsKennedy
	 *            the hawkinsKennedy to set
	 */
	public void setHawkinsKennedy(ClassDirEsq hawkinsKennedy)
	{
		this.hawkinsKennedy = hawkinsKennedy;
	}

	/**
	 * @return the jobe
	 */
	public ClassDirEsq getJobe()
	{
		return jobe;
	}

	/**
	 * @param jobe
	 *            the jobe to set
	 */
	public void setJobe(ClassDirEsq jobe)
	{
		this.jobe = jobe;
	}

	/**
	 * @return the neer
	 */
	public ClassDirEsq getNeer()
	{
		return neer;
	}

	/**
	 * @param neer
	 *            the neer to set
	 */
	public void setNeer(ClassDirEsq neer)
	{
		this.neer = neer;
	}

	/**
	 * @return the speed
	 */
	public ClassDirEsq getSpeed()
	{
		return speed;
	}

	/**
	 * @param speed
	 *            the speed to set
	 */
	public void setSpeed(ClassDirEsq speed)
	{
		this.speed = speed;
	}

	/**
	 * @return the lippman
	 */
	public ClassDirEsq getLippman()
	{
		return lippman;
	}

	/**
	 * @param lippman
	 *            the lippman to set
	 */
	public void setLippman(ClassDirEsq lippman)
	{
		this.lippman = lippman;
	}

	/**
	 * @return the sinalDoSulco
	 */
	public ClassDirEsq getSinalDoSulco()
	{
		return sinalDoSulco;
	}

	/**
	 * @param sinalDoSulco
	 *            the sinalDoSulco to set
	 */
	public void setSinalDoSulco(ClassDirEsq sinalDoSulco)
	{
		this.sinalDoSulco = sinalDoSulco;
	}

	/**
	 * @return the adson
	 */
	public ClassDirEsq getAdson()
	{
		return adson;
	}

	/**
	 * @param adson
	 *            the adson to set
	 */
	public void setAdson(ClassDirEsq adson)
	{
		this.adson = adson;
	}
	
	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	/**
	 * Checks every left side first and then every right side, then the notes; the order only
	 * affects which check stops the evaluation first, not the result. Any non-empty value makes
	 * the section count as filled, and a test added to the class must also be listed here.
	 */
	public boolean isPreenchido() {
		return !Util.isVazia(adson.getEsquerda()) 
				|| !Util.isVazia(cocarDeApley.getEsquerda())
				|| !Util.isVazia(gerber.getEsquerda())
				|| !Util.isVazia(hawkinsKennedy.getEsquerda())
				|| !Util.isVazia(jobe.getEsquerda())
				|| !Util.isVazia(lippman.getEsquerda())
				|| !Util.isVazia(neer.getEsquerda())
				|| !Util.isVazia(sinalDoSulco.getEsquerda())
				|| !Util.isVazia(speed.getEsquerda())
				|| !Util.isVazia(adson.getDireita())
				|| !Util.isVazia(cocarDeApley.getDireita())
				|| !Util.isVazia(gerber.getDireita())
				|| !Util.isVazia(hawkinsKennedy.getDireita())
				|| !Util.isVazia(jobe.getDireita())
				|| !Util.isVazia(lippman.getDireita())
				|| !Util.isVazia(neer.getDireita())
				|| !Util.isVazia(sinalDoSulco.getDireita())
				|| !Util.isVazia(speed.getDireita())
				|| !Util.isVazia(observacoes);
	}
}
