/*
 * Holds seven left/right pairs and a note, and reports whether anything was entered; unlike the
 * other left/right sections, the note here counts toward that answer.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

/**
 * Each pair is created at declaration, so a new object needs no setup; setters replace the stored
 * reference, and a null one makes isPreenchido throw NullPointerException when it reaches that
 * pair.
 */
public class TesteEspeciaisColunaVertebral {

	private ClassDirEsq instabilidadeSegmentar = new ClassDirEsq();
	private ClassDirEsq percussaoVertebral = new ClassDirEsq();
	private ClassDirEsq elevacaoDaPernaReta = new ClassDirEsq();
	private ClassDirEsq slump = new ClassDirEsq();
	private ClassDirEsq spurling = new ClassDirEsq();
	private ClassDirEsq distracao = new ClassDirEsq();
	private ClassDirEsq manobraDeValsava = new ClassDirEsq();
	/**
	 * Read by isPreenchido, so a note on its own marks the section as filled.
	 */
	private String observacoes;
	
	/**
	 * Empty because the field initializers already build every pair.
	 */
	public TesteEspeciaisColunaVertebral() {
		
	}

	public ClassDirEsq getInstabilidadeSegmentar() {
		return instabilidadeSegmentar;
	}

	public void setInstabilidadeSegmentar(ClassDirEsq instabilidadeSegmentar) {
		this.instabilidadeSegmentar = instabilidadeSegmentar;
	}

	public ClassDirEsq getPercussaoVertebral() {
		return percussaoVertebral;
	}

	public void setPercussaoVertebral(ClassDirEsq percussaoVertebral) {
		this.percussaoVertebral = percussaoVertebral;
	}

	public ClassDirEsq getElevacaoDaPernaReta() {
		return elevacaoDaPernaReta;
	}

	public void setElevacaoDaPernaReta(ClassDirEsq elevacaoDaPernaReta) {
		this.elevacaoDaPernaReta = elevacaoDaPernaReta;
	}

	public ClassDirEsq getSlump() {
		return slump;
	}

	public void setSlump(ClassDirEsq slump) {
		this.slump = slump;
	}

	public ClassDirEsq getSpurling() {
		return spurling;
	}

	public void setSpurling(ClassDirEsq spurling) {
		this.spurling = spurling;
	}

	public ClassDirEsq getDistracao() {
		return distracao;
	}

	public void setDistracao(ClassDirEsq distracao) {
		this.distracao = distracao;
	}

	public ClassDirEsq getManobraDeValsava() {
		return manobraDeValsava;
	}

	public void setManobraDeValsava(ClassDirEsq manobraDeValsava) {
		this.manobraDeValsava = manobraDeValsava;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	/**
	 * Tests each pair's left side and then its right side, with the pairs in alphabetical order,
	 * for 14 checks, and tests the note as the fifteenth; it returns true at the first non-empty
	 * value by Util.isVazia. Example: with only observacoes set, the 14 pair checks fail and the
	 * last one returns true.
	 */
	public boolean isPreenchido() {
		return !Util.isVazia(distracao.getEsquerda()) ||
				!Util.isVazia(distracao.getDireita()) ||
				!Util.isVazia(elevacaoDaPernaReta.getEsquerda()) ||
				!Util.isVazia(elevacaoDaPernaReta.getDireita()) ||
				!Util.isVazia(instabilidadeSegmentar.getEsquerda()) ||
				!Util.isVazia(instabilidadeSegmentar.getDireita()) ||
				!Util.isVazia(manobraDeValsava.getEsquerda()) ||
				!Util.isVazia(manobraDeValsava.getDireita()) ||
				!Util.isVazia(percussaoVertebral.getEsquerda()) ||
				!Util.isVazia(percussaoVertebral.getDireita()) ||
				!Util.isVazia(slump.getEsquerda()) ||
				!Util.isVazia(slump.getDireita()) ||
				!Util.isVazia(spurling.getEsquerda()) ||
				!Util.isVazia(spurling.getDireita()) ||
				!Util.isVazia(observacoes);
	}

}
