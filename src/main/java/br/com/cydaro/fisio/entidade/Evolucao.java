/*
 * Getter-only holder; dataHora comes back as its raw string, not parsed.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Progress note shown on the evolution screen.
 */
public class Evolucao {

	private String descricao;
	private String dataHora;

	public String getDescricao() {
		return descricao;
	}

	public String getDataHora() {
		return dataHora;
	}

}
