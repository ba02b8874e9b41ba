/*
 * Carries a login result as fields with accessors and no logic. success and message have getters
 * only, email a setter only, and the numeric fields read 0 until filled. Being Serializable lets
 * the whole object be passed as one value.
 */
package br.com.cydaro.fisio.entidade;

import java.io.Serializable;

/**
 * Logged-in user as returned by login and sign-up; kept by App and passed in an Intent.
 */
public class RetornoLogin implements Serializable {

	/**
	 * Primitive, so it reads 0 when the field is never filled.
	 */
	private int success;
	private String message;
	private int id;
	private String nome;
	private String email;
	private int premium;
	private int diasVencimento;

	public int getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getPremium() {
		return premium;
	}

	public void setPremium(int premium) {
		this.premium = premium;
	}

	public int getDiasVencimento() {
		return diasVencimento;
	}

	public void setDiasVencimento(int diasVencimento) {
		this.diasVencimento = diasVencimento;
	}

}
