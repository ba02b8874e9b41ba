/*
 * Records a spine finding as four independent strings: retificada, normal, hiperlordose and
 * observacoes. Nothing makes the first three mutually exclusive, so any combination can be stored,
 * including all null.
 */
package br.com.cydaro.fisio.entidade;

public class ColunaLateral {

	private String retificada;
	private String normal;
	private String hiperlordose;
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

	public String getHiperlordose() {
		return hiperlordose;
	}

	public void setHiperlordose(String hiperlordose) {
		this.hiperlordose = hiperlordose;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
