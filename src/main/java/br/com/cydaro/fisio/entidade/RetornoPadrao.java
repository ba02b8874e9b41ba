/*
 * Holds a reply's status, text and two optional ids; the ids have getters only and read 0 when
 * left out, since they are primitive ints.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Generic server reply: success 0 means failure; idAvaliacao and idPaciente come back only from
 * some calls.
 */
public class RetornoPadrao {

	private int success;
	private String message;
	private int idAvaliacao;
	private int idPaciente;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIdAvaliacao() {
		return idAvaliacao;
	}

	public int getIdPaciente() {
		return idPaciente;
	}

}
