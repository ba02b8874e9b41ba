/*
 * A read-only pair: success stays 0 and message null unless the fields are filled directly.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Reply of the password recovery request; the message is shown on success and on failure.
 */
public class RetornoRecuperarSenha {

	private int success;
	private String message;

	public int getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

}
