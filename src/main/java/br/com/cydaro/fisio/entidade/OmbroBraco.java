/*
 * Holds sixteen ClassDirEsq pairs, each created at declaration, plus a free-text observation.
 * isPreenchido tells whether any of the thirty-two pair values is filled in. Callers reach a pair
 * through its getter and can fill its values in place, or replace a whole pair through its setter.
 * Because the check reads every pair field, the pairs must stay non-null for the object's
 * lifetime.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class OmbroBraco {

	/**
	 * Creating every pair here, with no constructor, is what keeps isPreenchido from hitting a
	 * null field on a fresh instance.
	 */
	private ClassDirEsq deltoide = new ClassDirEsq();
	private ClassDirEsq trapezioSuperior = new ClassDirEsq();
	private ClassDirEsq trapezioMedio = new ClassDirEsq();
	private ClassDirEsq trapezioInferior = new ClassDirEsq();
	private ClassDirEsq levantadorDaEscapula = new ClassDirEsq();
	private ClassDirEsq supraEspinhoso = new ClassDirEsq();
	private ClassDirEsq infraEspinhoso = new ClassDirEsq();
	private ClassDirEsq subEscapular = new ClassDirEsq();
	private ClassDirEsq redondoMenor = new ClassDirEsq();
	private ClassDirEsq redondoMaior = new ClassDirEsq();
	private ClassDirEsq romboides = new ClassDirEsq();
	private ClassDirEsq peitoralMaior = new ClassDirEsq();
	private ClassDirEsq peitoralMenor = new ClassDirEsq();
	private ClassDirEsq serratilAnterior = new ClassDirEsq();
	private ClassDirEsq grandeDorsal = new ClassDirEsq();
	private ClassDirEsq cabecaLongaDoBiceps = new ClassDirEsq();
	/**
	 * Kept alongside the pairs but not read by isPreenchido, so text here alone never makes the
	 * record count as filled.
	 */
	private String observacoes;
	
	
	/**
	 * Returns the stored pair itself, so values changed through it are what isPreenchido later
	 * sees.
	 */
	public ClassDirEsq getDeltoide() {
		return deltoide;
	}


	/**
	 * Replaces the whole pair. Passing null here would make isPreenchido throw
	 * NullPointerException when it calls getEsquerda on this field.
	 */
	public void setDeltoide(ClassDirEsq deltoide) {
		this.deltoide = deltoide;
	}


	public ClassDirEsq getTrapezioSuperior() {
		return trapezioSuperior;
	}


	public void setTrapezioSuperior(ClassDirEsq trapezioSuperior) {
		this.trapezioSuperior = trapezioSuperior;
	}


	public ClassDirEsq getTrapezioMedio() {
		return trapezioMedio;
	}


	public void setTrapezioMedio(ClassDirEsq trapezioMedio) {
		this.trapezioMedio = trapezioMedio;
	}


	public ClassDirEsq getTrapezioInferior() {
		return trapezioInferior;
	}


	public void setTrapezioInferior(ClassDirEsq trapezioInferior) {
		this.trapezioInferior = trapezioInferior;
	}


	public ClassDirEsq getLevantadorDaEscapula() {
		return levantadorDaEscapula;
	}


	public void setLevantadorDaEscapula(ClassDirEsq levantadorDaEscapula) {
		this.levantadorDaEscapula = levantadorDaEscapula;
	}


	public ClassDirEsq getSupraEspinhoso() {
		return supraEspinhoso;
	}


	public void setSupraEspinhoso(ClassDirEsq supraEspinhoso) {
		this.supraEspinhoso = supraEspinhoso;
	}


	public ClassDirEsq getInfraEspinhoso() {
		return infraEspinhoso;
	}


	public void setInfraEspinhoso(ClassDirEsq infraEspinhoso) {
		this.infraEspinhoso = infraEspinhoso;
	}


	public ClassDirEsq getSubEscapular() {
		return subEscapular;
	}


	public void setSubEscapular(ClassDirEsq subEscapular) {
		this.subEscapular = subEscapular;
	}


	public ClassDirEsq getRedondoMenor() {
		return redondoMenor;
	}


	public void setRedondoMenor(ClassDirEsq redondoMenor) {
		this.redondoMenor = redondoMenor;
	}


	public ClassDirEsq getRedondoMaior() {
		return redondoMaior;
	}


	public void setRedondoMaior(ClassDirEsq redondoMaior) {
		this.redondoMaior = redondoMaior;
	}


	public ClassDirEsq getRomboides() {
		return romboides;
	}


	public void setRomboides(ClassDirEsq romboides) {
		this.romboides = romboides;
	}


	public ClassDirEsq getPeitoralMaior() {
		return peitoralMaior;
	}


	public void setPeitoralMaior(ClassDirEsq peitoralMaior) {
		this.peitoralMaior = peitoralMaior;
	}


	public ClassDirEsq getPeitoralMenor() {
		return peitoralMenor;
	}


	public void setPeitoralMenor(ClassDirEsq peitoralMenor) {
		this.peitoralMenor = peitoralMenor;
	}


	public ClassDirEsq getSerratilAnterior() {
		return serratilAnterior;
	}


	public void setSerratilAnterior(ClassDirEsq serratilAnterior) {
		this.serratilAnterior = serratilAnterior;
	}


	public ClassDirEsq getGrandeDorsal() {
		return grandeDorsal;
	}


	public void setGrandeDorsal(ClassDirEsq grandeDorsal) {
		this.grandeDorsal = grandeDorsal;
	}


	public ClassDirEsq getCabecaLongaDoBiceps() {
		return cabecaLongaDoBiceps;
	}


	public void setCabecaLongaDoBiceps(ClassDirEsq cabecaLongaDoBiceps) {
		this.cabecaLongaDoBiceps = cabecaLongaDoBiceps;
	}


	public String getObservacoes() {
		return observacoes;
	}


	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	
	/**
	 * Named isPreenchido, not isPreenchida as in the other classes, so callers must use this exact
	 * name. Checks the sixteen getEsquerda values in alphabetical order of field name, then the
	 * sixteen getDireita values in the same order, returning true at the first one for which
	 * Util.isVazia is false. For example, if only trapezioSuperior's getDireita value is set, all
	 * thirty-one earlier operands are evaluated and the last one makes the result true. If every
	 * value is judged empty, the result is false.
	 */
	public boolean isPreenchido() {
		
		return  (!Util.isVazia(this.cabecaLongaDoBiceps.getEsquerda())) ||
				(!Util.isVazia(this.deltoide.getEsquerda())) ||
				(!Util.isVazia(this.grandeDorsal.getEsquerda())) ||
				(!Util.isVazia(this.infraEspinhoso.getEsquerda())) ||
				(!Util.isVazia(this.levantadorDaEscapula.getEsquerda())) ||
				(!Util.isVazia(this.peitoralMaior.getEsquerda())) ||
				(!Util.isVazia(this.peitoralMenor.getEsquerda())) ||
				(!Util.isVazia(this.redondoMaior.getEsquerda())) ||
				(!Util.isVazia(this.redondoMenor.getEsquerda())) ||
				(!Util.isVazia(this.romboides.getEsquerda())) ||
				(!Util.isVazia(this.serratilAnterior.getEsquerda())) ||
				(!Util.isVazia(this.subEscapular.getEsquerda())) ||
				(!Util.isVazia(this.supraEspinhoso.getEsquerda())) ||
				(!Util.isVazia(this.trapezioInferior.getEsquerda())) ||
				(!Util.isVazia(this.trapezioMedio.getEsquerda())) ||
				(!Util.isVazia(this.trapezioSuperior.getEsquerda())) ||
				(!Util.isVazia(this.cabecaLongaDoBiceps.getDireita())) ||
				(!Util.isVazia(this.deltoide.getDireita())) ||
				(!Util.isVazia(this.grandeDorsal.getDireita())) ||
				(!Util.isVazia(this.infraEspinhoso.getDireita())) ||
				(!Util.isVazia(this.levantadorDaEscapula.getDireita())) ||
				(!Util.isVazia(this.peitoralMaior.getDireita())) ||
				(!Util.isVazia(this.peitoralMenor.getDireita())) ||
				(!Util.isVazia(this.redondoMaior.getDireita())) ||
				(!Util.isVazia(this.redondoMenor.getDireita())) ||
				(!Util.isVazia(this.romboides.getDireita())) ||
				(!Util.isVazia(this.serratilAnterior.getDireita())) ||
				(!Util.isVazia(this.subEscapular.getDireita())) ||
				(!Util.isVazia(this.supraEspinhoso.getDireita())) ||
				(!Util.isVazia(this.trapezioInferior.getDireita())) ||
				(!Util.isVazia(this.trapezioMedio.getDireita())) ||
				(!Util.isVazia(this.trapezioSuperior.getDireita()));
				
	}
	
}
