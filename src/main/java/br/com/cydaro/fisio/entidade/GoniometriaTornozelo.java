/*
 * Holds four ClassDirEsq pairs and a free-text observation, and isPreenchida tells whether any of
 * these is filled in. The constructor creates the pairs up front so the check never meets a null
 * field on a new instance.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class GoniometriaTornozelo {
	
	private ClassDirEsq flexaoDorsal;
	private ClassDirEsq flexaoPlantar;
	private ClassDirEsq aducao;
	private ClassDirEsq abducao;
	private String observacoes;
	
	
	/**
	 * All four pairs must exist before isPreenchida runs. Passing null to a setter later would
	 * make that method throw NullPointerException.
	 */
	public GoniometriaTornozelo() {
		this.setFlexaoDorsal(new ClassDirEsq());
		this.setFlexaoPlantar(new ClassDirEsq());
		this.setAducao(new ClassDirEsq());
		this.setAbducao(new ClassDirEsq());
	}


	public ClassDirEsq getFlexaoDorsal() {
		return flexaoDorsal;
	}


	public void setFlexaoDorsal(ClassDirEsq flexaoDorsal) {
		this.flexaoDorsal = flexaoDorsal;
	}


	public ClassDirEsq getFlexaoPlantar() {
		return flexaoPlantar;
	}


	public void setFlexaoPlantar(ClassDirEsq flexaoPlantar) {
		this.flexaoPlantar = flexaoPlantar;
	}


	public ClassDirEsq getAducao() {
		return aducao;
	}


	public void setAducao(ClassDirEsq aducao) {
		this.aducao = aducao;
	}


	public ClassDirEsq getAbducao() {
		return abducao;
	}


	public void setAbducao(ClassDirEsq abducao) {
		this.abducao = abducao;
	}


	public String getObservacoes() {
		return observacoes;
	}


	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	
	/**
	 * Checks the four getEsquerda values, then the four getDireita values, then observacoes. A
	 * record whose only content is the observation still counts as filled.
	 */
	public boolean isPreenchida() {
		
		return  (!Util.isVazia(this.flexaoDorsal.getEsquerda())) ||
				(!Util.isVazia(this.flexaoPlantar.getEsquerda())) ||
				(!Util.isVazia(this.aducao.getEsquerda())) ||
				(!Util.isVazia(this.abducao.getEsquerda())) ||
				(!Util.isVazia(this.flexaoDorsal.getDireita())) ||
				(!Util.isVazia(this.flexaoPlantar.getDireita())) ||
				(!Util.isVazia(this.aducao.getDireita())) ||
				(!Util.isVazia(this.abducao.getDireita())) || 
				(!Util.isVazia(this.observacoes));
				
	}

}
