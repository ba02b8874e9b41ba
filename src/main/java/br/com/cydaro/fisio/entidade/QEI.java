/*
 * Holds five independent string fields, all null until set, and reports whether at least one of
 * them is non-empty.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class QEI {

	private String SPADI;
	private String WOMAC;
	private String LISHOLM;
	private String KUJALA;
	private String FAOS;
	
	public QEI() {}

	public String getSPADI() {
		return SPADI;
	}

	public void setSPADI(String spadi) {
		SPADI = spadi;
	}

	public String getWOMAC() {
		return WOMAC;
	}

	public void setWOMAC(String womac) {
		WOMAC = womac;
	}

	public String getLISHOLM() {
		return LISHOLM;
	}

	public void setLISHOLM(String lisholm) {
		LISHOLM = lisholm;
	}

	public String getKUJALA() {
		return KUJALA;
	}

	public void setKUJALA(String kujala) {
		KUJALA = kujala;
	}

	public String getFAOS() {
		return FAOS;
	}

	public void setFAOS(String faos) {
		FAOS = faos;
	}
	
	/**
	 * True when any of the five fields is non-empty by Util.isVazia, tested in declaration order
	 * and stopping at the first hit; there is no notes field, so all five empty gives false.
	 */
	public boolean isPrenchida() {
		return !Util.isVazia(SPADI) ||
				!Util.isVazia(WOMAC) ||
				!Util.isVazia(LISHOLM) ||
				!Util.isVazia(KUJALA) ||
				!Util.isVazia(FAOS);
	}

}
