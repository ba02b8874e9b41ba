/*
 * Has only getters: id defaults to 0 and the strings to null, and getData returns the raw dataHora
 * text without parsing.
 */
package br.com.cydaro.fisio.entidade;

/**
 * One evaluation in a patient's evaluation list; like EvolucaoPaciente, getData reads the dataHora
 * field.
 */
public class AvaliacaoPaciente {

	private int id;
	private String numAvaliacao;
	private String dataHora;

	public int getId() {
		return id;
	}

	public String getNumAvaliacao() {
		return numAvaliacao;
	}

	public String getData() {
		return dataHora;
	}

}
