/*
 * Has the same shape as ColunaLateral, but with hipercifose in place of hiperlordose: four
 * independent nullable strings with getters and setters. Nothing checks that only one of
 * retificada, normal or hipercifose is set.
 */
package br.com.cydaro.fisio.entidade;

public class ColunaLateralToracica {

	private String retificada;
	private String normal;
	private String hipercifose;
	private String observacoes;

	public String getRetificada() {
		return retificada;
	}

	public void setRetificada(String retificada) {
		this.retificada = retificada;
	}

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public String getHipercifose() {
		return hipercifose;
	}

	public void setHipercifose(String hipercifose) {
		this.hipercifose = hipercifose;
	}

}
