/*
 * Groups nine ClassDirEsq pairs and an observacoes string into one record, and isPreenchida
 * reports whether anything has been entered in it. The constructor gives every pair its own fresh
 * ClassDirEsq, so callers can set getEsquerda and getDireita values through the getters without
 * creating pairs first. isPreenchida reads both sides of every pair, so no pair field may be null
 * after construction. Each setter stores the reference passed in, replacing the pair.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaIfPes {
	/**
	 * Only slot 1 has a single flexao1 pair; slots 2 to 5 each have a proximal and a distal pair,
	 * nine pairs in all.
	 */
	private ClassDirEsq flexao1;
	private ClassDirEsq flexaoProximal2;
	private ClassDirEsq flexaoProximal3;
	private ClassDirEsq flexaoProximal4;
	private ClassDirEsq flexaoProximal5;
	private ClassDirEsq flexaoDistal2;
	private ClassDirEsq flexaoDistal3;
	private ClassDirEsq flexaoDistal4;
	private ClassDirEsq flexaoDistal5;
	private String observacoes;

	/**
	 * Each pair gets a separate instance, so writing one side of one pair never changes another
	 * pair.
	 */
	public GoniometriaIfPes() {
		setFlexao1(new ClassDirEsq());
		setFlexaoProximal2(new ClassDirEsq());
		setFlexaoProximal3(new ClassDirEsq());
		setFlexaoProximal4(new ClassDirEsq());
		setFlexaoProximal5(new ClassDirEsq());
		setFlexaoDistal2(new ClassDirEsq());
		setFlexaoDistal3(new ClassDirEsq());
		setFlexaoDistal4(new ClassDirEsq());
		setFlexaoDistal5(new ClassDirEsq());
	}
	
	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Returns true as soon as Util.isVazia judges any of the eighteen side values, or observacoes,
	 * not empty. All nine getEsquerda values are checked before the getDireita ones, and
	 * short-circuit || stops at the first filled value. Example: with only flexaoDistal5's
	 * getDireita filled, seventeen checks fail, the eighteenth succeeds and observacoes is never
	 * read. Observacoes is read through getObservacoes, not the field.
	 */
	public boolean isPreenchida() {
		return (!Util.isVazia(flexao1.getEsquerda())
				|| !Util.isVazia(flexaoProximal2.getEsquerda())
				|| !Util.isVazia(flexaoProximal3.getEsquerda())
				|| !Util.isVazia(flexaoProximal4.getEsquerda())
				|| !Util.isVazia(flexaoProximal5.getEsquerda())
				|| !Util.isVazia(flexaoDistal2.getEsquerda())
				|| !Util.isVazia(flexaoDistal3.getEsquerda())
				|| !Util.isVazia(flexaoDistal4.getEsquerda())
				|| !Util.isVazia(flexaoDistal5.getEsquerda())
				|| !Util.isVazia(flexao1.getDireita())
				|| !Util.isVazia(flexaoProximal2.getDireita())
				|| !Util.isVazia(flexaoProximal3.getDireita())
				|| !Util.isVazia(flexaoProximal4.getDireita())
				|| !Util.isVazia(flexaoProximal5.getDireita())
				|| !Util.isVazia(flexaoDistal2.getDireita())
				|| !Util.isVazia(flexaoDistal3.getDireita())
				|| !Util.isVazia(flexaoDistal4.getDireita())
				|| !Util.isVazia(flexaoDistal5.getDireita())
				|| !Util.isVazia(getObservacoes()));
	}

	public ClassDirEsq getFlexao1() {
		return flexao1;
	}

	public void setFlexao1(ClassDirEsq flexao) {
		this.flexao1 = flexao;
	}

	public ClassDirEsq getFlexaoProximal2() {
		return flexaoProximal2;
	}

	public void setFlexaoProximal2(ClassDirEsq flexaoProximal2) {
		this.flexaoProximal2 = flexaoProximal2;
	}

	public ClassDirEsq getFlexaoProximal3() {
		return flexaoProximal3;
	}

	public void setFlexaoProximal3(ClassDirEsq flexaoProximal3) {
		this.flexaoProximal3 = flexaoProximal3;
	}

	public ClassDirEsq getFlexaoProximal4() {
		return flexaoProximal4;
	}

	public void setFlexaoProximal4(ClassDirEsq flexaoProximal4) {
		this.flexaoProximal4 = flexaoProximal4;
	}

	public ClassDirEsq getFlexaoProximal5() {
		return flexaoProximal5;
	}

	public void setFlexaoProximal5(ClassDirEsq flexaoProximal5) {
		this.flexaoProximal5 = flexaoProximal5;
	}

	public ClassDirEsq getFlexaoDistal2() {
		return flexaoDistal2;
	}

	public void setFlexaoDistal2(ClassDirEsq flexaoDistal2) {
		this.flexaoDistal2 = flexaoDistal2;
	}

	public ClassDirEsq getFlexaoDistal3() {
		return flexaoDistal3;
	}

	public void setFlexaoDistal3(ClassDirEsq flexaoDistal3) {
		this.flexaoDistal3 = flexaoDistal3;
	}

	public ClassDirEsq getFlexaoDistal4() {
		return flexaoDistal4;
	}

	public void setFlexaoDistal4(ClassDirEsq flexaoDistal4) {
		this.flexaoDistal4 = flexaoDistal4;
	}

	public ClassDirEsq getFlexaoDistal5() {
		return flexaoDistal5;
	}

	public void setFlexaoDistal5(ClassDirEsq flexaoDistal5) {
		this.flexaoDistal5 = flexaoDistal5;
	}
}
