/*
 * Groups seven spinal muscles, each as a ClassDirEsq holding a left and a right value, plus
 * free-text notes. Every muscle object is created with the instance, so isPreenchida can read both
 * sides without null checks as long as no setter stores null.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class ColunaVertebral {

	/**
	 * Each setter below stores the given object itself, so later changes made through the caller's
	 * reference also show up here.
	 */
	private ClassDirEsq multifidos = new ClassDirEsq();
	private ClassDirEsq intertransversarios = new ClassDirEsq();
	private ClassDirEsq rotadoresProfundos = new ClassDirEsq();
	private ClassDirEsq subcostais = new ClassDirEsq();
	private ClassDirEsq esplenio = new ClassDirEsq();
	private ClassDirEsq longonguissimo = new ClassDirEsq();
	private ClassDirEsq iliocostal = new ClassDirEsq();
	private String observacoes;

	public ClassDirEsq getMultifidos() {
		return multifidos;
	}

	public void setMultifidos(ClassDirEsq multifidos) {
		this.multifidos = multifidos;
	}

	public ClassDirEsq getIntertransversarios() {
		return intertransversarios;
	}

	public void setIntertransversarios(ClassDirEsq intertransversarios) {
		this.intertransversarios = intertransversarios;
	}

	public ClassDirEsq getRotadoresProfundos() {
		return rotadoresProfundos;
	}

	public void setRotadoresProfundos(ClassDirEsq rotadoresProfundos) {
		this.rotadoresProfundos = rotadoresProfundos;
	}

	public ClassDirEsq getSubcostais() {
		return subcostais;
	}

	public void setSubcostais(ClassDirEsq subcostais) {
		this.subcostais = subcostais;
	}

	public ClassDirEsq getEsplenio() {
		return esplenio;
	}

	public void setEsplenio(ClassDirEsq esplenio) {
		this.esplenio = esplenio;
	}

	public ClassDirEsq getLongonguissimo() {
		return longonguissimo;
	}

	public void setLongonguissimo(ClassDirEsq longonguissimo) {
		this.longonguissimo = longonguissimo;
	}

	public ClassDirEsq getIliocostal() {
		return iliocostal;
	}

	public void setIliocostal(ClassDirEsq iliocostal) {
		this.iliocostal = iliocostal;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * True when any side of any muscle or the observations are non-empty by Util.isVazia.
	 */
	public boolean isPreenchida() {
		// Written as the negation of one long AND of emptiness checks: left sides first, then
		// right sides, then the notes. It stops at the first non-empty value. For example, with
		// only iliocostal's right side set, every earlier term is true, the iliocostal-right term
		// is false, the AND becomes false and the method returns true. A ClassDirEsq set to null
		// through a setter throws NullPointerException here.
		return !(Util.isVazia(this.multifidos.getEsquerda()) &&
				Util.isVazia(this.intertransversarios.getEsquerda()) &&
				Util.isVazia(this.rotadoresProfundos.getEsquerda()) &&
				Util.isVazia(this.subcostais.getEsquerda()) &&
				Util.isVazia(this.esplenio.getEsquerda()) &&
				Util.isVazia(this.longonguissimo.getEsquerda()) &&
				Util.isVazia(this.iliocostal.getEsquerda()) &&
				Util.isVazia(this.multifidos.getDireita()) &&
				Util.isVazia(this.intertransversarios.getDireita()) &&
				Util.isVazia(this.rotadoresProfundos.getDireita()) &&
				Util.isVazia(this.subcostais.getDireita()) &&
				Util.isVazia(this.esplenio.getDireita()) &&
				Util.isVazia(this.longonguissimo.getDireita()) &&
				Util.isVazia(this.iliocostal.getDireita()) &&
				Util.isVazia(this.observacoes));
	}

}
