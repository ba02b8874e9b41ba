/*
 * Four separate strings, each null until set; nothing here requires only one of neutralidade,
 * aberto and fechado to hold a value, and observacoes is stored as is.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Tibiotarsal angle of the side view; each option holds the value packed by
 * Util.getValorVistaEsqDir.
 */
public class AnguloTibiotarsico {

	private String neutralidade;
	private String aberto;
	private String fechado;
	private String observacoes;

	public String getNeutralidade() {
		return neutralidade;
	}

	public void setNeutralidade(String neutralidade) {
		this.neutralidade = neutralidade;
	}

	public String getAberto() {
		return aberto;
	}

	public void setAberto(String aberto) {
		this.aberto = aberto;
	}

	public String getFechado() {
		return fechado;
	}

	public void setFechado(String fechado) {
		this.fechado = fechado;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
