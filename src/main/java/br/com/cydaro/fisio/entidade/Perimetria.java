/*
 * Holds six ClassDirEsq pairs, created at declaration, and isPreenchida reports whether any of
 * their twelve values is filled in. Unlike most sibling classes, it has no observation field.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class Perimetria {
	
	/**
	 * These pairs must stay non-null because isPreenchida calls getEsquerda and getDireita on each
	 * one. A null passed to any setter makes that check throw NullPointerException.
	 */
	private ClassDirEsq braco = new ClassDirEsq();
	private ClassDirEsq antebraco = new ClassDirEsq();
	private ClassDirEsq punhoMao = new ClassDirEsq();
	private ClassDirEsq coxa = new ClassDirEsq();
	private ClassDirEsq perna = new ClassDirEsq();
	private ClassDirEsq tornozeloPe = new ClassDirEsq();
	
	
	public ClassDirEsq getBraco() {
		return braco;
	}


	public void setBraco(ClassDirEsq braco) {
		this.braco = braco;
	}


	public ClassDirEsq getAntebraco() {
		return antebraco;
	}


	public void setAntebraco(ClassDirEsq antebraco) {
		this.antebraco = antebraco;
	}


	public ClassDirEsq getPunhoMao() {
		return punhoMao;
	}


	public void setPunhoMao(ClassDirEsq punhoMao) {
		this.punhoMao = punhoMao;
	}


	public ClassDirEsq getCoxa() {
		return coxa;
	}


	public void setCoxa(ClassDirEsq coxa) {
		this.coxa = coxa;
	}


	public ClassDirEsq getPerna() {
		return perna;
	}


	public void setPerna(ClassDirEsq perna) {
		this.perna = perna;
	}


	public ClassDirEsq getTornozeloPe() {
		return tornozeloPe;
	}


	public void setTornozeloPe(ClassDirEsq tornozeloPe) {
		this.tornozeloPe = tornozeloPe;
	}


	/**
	 * Checks the six getEsquerda values in alphabetical field order, then the six getDireita
	 * values, returning true at the first one for which Util.isVazia is false. For example, a
	 * record with only coxa's getEsquerda value set stops at the third operand and returns true.
	 */
	public boolean isPreenchida() {
		
		return  (!Util.isVazia(this.antebraco.getEsquerda())) ||
				(!Util.isVazia(this.braco.getEsquerda())) ||
				(!Util.isVazia(this.coxa.getEsquerda())) ||
				(!Util.isVazia(this.perna.getEsquerda())) ||
				(!Util.isVazia(this.punhoMao.getEsquerda())) ||
				(!Util.isVazia(this.tornozeloPe.getEsquerda())) ||
				(!Util.isVazia(this.antebraco.getDireita())) ||
				(!Util.isVazia(this.braco.getDireita())) ||
				(!Util.isVazia(this.coxa.getDireita())) ||
				(!Util.isVazia(this.perna.getDireita())) ||
				(!Util.isVazia(this.punhoMao.getDireita())) ||
				(!Util.isVazia(this.tornozeloPe.getDireita()));
				
	}

}
