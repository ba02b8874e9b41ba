/*
 * Holds a muscle-strength record for five lower-leg muscles, each as a ClassDirEsq with a left and
 * a right value, plus free-text notes. isPreenchido reports whether any side of any muscle has a
 * value. Each muscle field starts as its own empty ClassDirEsq, so the getters return an object
 * until a setter replaces it.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TornozeloPeForcaMuscular {
	private String observacoes;
	private ClassDirEsq gastrocnemio = new ClassDirEsq();
	private ClassDirEsq soleo = new ClassDirEsq();
	private ClassDirEsq tibialAnterior = new ClassDirEsq();
	private ClassDirEsq tibialPosterior = new ClassDirEsq();
	private ClassDirEsq fibulares = new ClassDirEsq();
	
	public ClassDirEsq getGastrocnemio() {
		return gastrocnemio;
	}
	public void setGastrocnemio(ClassDirEsq gastrocnemio) {
		this.gastrocnemio = gastrocnemio;
	}
	public ClassDirEsq getSoleo() {
		return soleo;
	}
	public void setSoleo(ClassDirEsq soleo) {
		this.soleo = soleo;
	}
	public ClassDirEsq getTibialAnterior() {
		return tibialAnterior;
	}
	public void setTibialAnterior(ClassDirEsq tibialAnterior) {
		this.tibialAnterior = tibialAnterior;
	}
	public ClassDirEsq getTibialPosterior() {
		return tibialPosterior;
	}
	public void setTibialPosterior(ClassDirEsq tibialPosterior) {
		this.tibialPosterior = tibialPosterior;
	}
	public ClassDirEsq getFibulares() {
		return fibulares;
	}
	public void setFibulares(ClassDirEsq fibulares) {
		this.fibulares = fibulares;
	}
	public String getObservacoes() {
		return observacoes;
	}
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	/**
	 * Checks the left value of all five muscles, then the right ones, and returns true at the
	 * first one Util.isVazia rejects. The notes in observacoes take no part, so notes alone leave
	 * the result false. Every muscle field must be non-null here, since each one is dereferenced.
	 */
	public boolean isPreenchido(){
		if(!Util.isVazia(fibulares.getEsquerda()) || !Util.isVazia(gastrocnemio.getEsquerda()) || 
				!Util.isVazia(soleo.getEsquerda()) || !Util.isVazia(tibialAnterior.getEsquerda()) ||
				!Util.isVazia(tibialPosterior.getEsquerda()) || !Util.isVazia(fibulares.getDireita()) ||
				!Util.isVazia(gastrocnemio.getDireita()) || !Util.isVazia(soleo.getDireita()) ||
				!Util.isVazia(tibialAnterior.getDireita()) || !Util.isVazia(tibialPosterior.getDireita())){
			return true;
		}
		
		return false;
	}
	
	
}
