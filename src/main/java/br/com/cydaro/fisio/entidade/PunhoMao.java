/*
 * Holds nine left/right value pairs plus a free-text note, and reports whether any side of any
 * pair has a value. Every pair is created where it is declared, so the getters return a usable
 * ClassDirEsq until a setter replaces it. isPreenchido reads both sides of all nine pairs through
 * Util.isVazia and does not look at the note.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

/**
 * All nine pair fields are assigned at declaration, so the empty constructor already gives a
 * complete object that isPreenchido can check at once.
 */
public class PunhoMao {
	
	//Esquerda / direita
	private ClassDirEsq flexorRadialDoCarpo = new ClassDirEsq();
	private ClassDirEsq flexorUlnarDoCarpo = new ClassDirEsq();
	private ClassDirEsq palmarLongo = new ClassDirEsq();
	private ClassDirEsq extensorRadialLongoDoCarpo = new ClassDirEsq();
	private ClassDirEsq extensorRadialCurtoDoCarpo = new ClassDirEsq();
	private ClassDirEsq extensorUlnarDoCarpo = new ClassDirEsq();
	private ClassDirEsq extensorComumDosDedos = new ClassDirEsq();
	private ClassDirEsq flexorSuperficialDosDedos = new ClassDirEsq();
	private ClassDirEsq flexorProfundoDosDedos = new ClassDirEsq();
	/**
	 * isPreenchido does not read this note, so a note with every pair empty still counts as not
	 * filled.
	 */
	private String observacoes;
	
	public PunhoMao() {
	}

	//GETTERS e SETTERS
	public ClassDirEsq getFlexorRadialDoCarpo() {
		return flexorRadialDoCarpo;
	}

	/**
	 * Stores the given reference as it is, with no copy and no null check; a null here makes the
	 * next isPreenchido call throw NullPointerException when it reaches this field.
	 */
	public void setFlexorRadialDoCarpo(ClassDirEsq flexorRadialDoCarpo) {
		this.flexorRadialDoCarpo = flexorRadialDoCarpo;
	}

	public ClassDirEsq getFlexorUlnarDoCarpo() {
		return flexorUlnarDoCarpo;
	}

	public void setFlexorUlnarDoCarpo(ClassDirEsq flexorUlnarDoCarpo) {
		this.flexorUlnarDoCarpo = flexorUlnarDoCarpo;
	}

	public ClassDirEsq getPalmarLongo() {
		return palmarLongo;
	}

	public void setPalmarLongo(ClassDirEsq palmarLongo) {
		this.palmarLongo = palmarLongo;
	}

	public ClassDirEsq getExtensorRadialLongoDoCarpo() {
		return extensorRadialLongoDoCarpo;
	}

	public void setExtensorRadialLongoDoCarpo(
			ClassDirEsq extensorRadialLongoDoCarpo) {
		this.extensorRadialLongoDoCarpo = extensorRadialLongoDoCarpo;
	}

	public ClassDirEsq getExtensorRadialCurtoDoCarpo() {
		return extensorRadialCurtoDoCarpo;
	}

	public void setExtensorRadialCurtoDoCarpo(
			ClassDirEsq extensorRadialCurtoDoCarpo) {
		this.extensorRadialCurtoDoCarpo = extensorRadialCurtoDoCarpo;
	}

	public ClassDirEsq getExtensorUlnarDoCarpo() {
		return extensorUlnarDoCarpo;
	}

	public void setExtensorUlnarDoCarpo(ClassDirEsq extensorUlnarDoCarpo) {
		this.extensorUlnarDoCarpo = extensorUlnarDoCarpo;
	}

	public ClassDirEsq getExtensorComumDosDedos() {
		return extensorComumDosDedos;
	}

	public void setExtensorComumDosDedos(ClassDirEsq extensorComumDosDedos) {
		this.extensorComumDosDedos = extensorComumDosDedos;
	}

	public ClassDirEsq getFlexorSuperficialDosDedos() {
		return flexorSuperficialDosDedos;
	}

	public void setFlexorSuperficialDosDedos(
			ClassDirEsq flexorSuperficialDosDedos) {
		this.flexorSuperficialDosDedos = flexorSuperficialDosDedos;
	}

	public ClassDirEsq getFlexorProfundoDosDedos() {
		return flexorProfundoDosDedos;
	}

	public void setFlexorProfundoDosDedos(ClassDirEsq flexorProfundoDosDedos) {
		this.flexorProfundoDosDedos = flexorProfundoDosDedos;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	/**
	 * Returns true as soon as one of the 18 side values is non-empty by Util.isVazia, checking
	 * every left side first and then every right side in the same pair order, and returns false
	 * only when all 18 are empty. Example: with only palmarLongo's right side filled, the first 17
	 * tests fail and the 18th returns true.
	 */
	public boolean isPreenchido() {
		
		return !Util.isVazia(extensorComumDosDedos.getEsquerda()) ||
				!Util.isVazia(extensorRadialCurtoDoCarpo.getEsquerda()) ||
				!Util.isVazia(extensorRadialLongoDoCarpo.getEsquerda()) ||
				!Util.isVazia(extensorUlnarDoCarpo.getEsquerda()) ||
				!Util.isVazia(flexorProfundoDosDedos.getEsquerda()) ||
				!Util.isVazia(flexorRadialDoCarpo.getEsquerda()) ||
				!Util.isVazia(flexorSuperficialDosDedos.getEsquerda()) ||
				!Util.isVazia(flexorUlnarDoCarpo.getEsquerda()) ||
				!Util.isVazia(palmarLongo.getEsquerda()) ||
				
				!Util.isVazia(extensorComumDosDedos.getDireita()) ||
				!Util.isVazia(extensorRadialCurtoDoCarpo.getDireita()) ||
				!Util.isVazia(extensorRadialLongoDoCarpo.getDireita()) ||
				!Util.isVazia(extensorUlnarDoCarpo.getDireita()) ||
				!Util.isVazia(flexorProfundoDosDedos.getDireita()) ||
				!Util.isVazia(flexorRadialDoCarpo.getDireita()) ||
				!Util.isVazia(flexorSuperficialDosDedos.getDireita()) ||
				!Util.isVazia(flexorUlnarDoCarpo.getDireita()) ||
				!Util.isVazia(palmarLongo.getDireita());
	
	}
}
