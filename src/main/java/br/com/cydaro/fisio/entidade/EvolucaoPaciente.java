/*
 * Serializable record of one patient evolution entry: an int id, its number as a string and a
 * date-time string. The date-time field is exposed as getData/setData, so bean tools see a
 * property named data.
 */
package br.com.cydaro.fisio.entidade;

import java.io.Serializable;

public class EvolucaoPaciente implements Serializable {

	private int id;
	private String numEvolucao;
	private String dataHora;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNumEvolucao() {
		return numEvolucao;
	}

	public void setNumEvolucao(String numEvolucao) {
		this.numEvolucao = numEvolucao;
	}

	public String getData() {
		return dataHora;
	}

	public void setData(String dataHora) {
		this.dataHora = dataHora;
	}

}
