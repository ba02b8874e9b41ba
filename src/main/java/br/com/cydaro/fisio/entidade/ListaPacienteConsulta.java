/*
 * Getter-only row holder: avaliacoes is an int defaulting to 0, and dataNascimento and
 * linkFotoThumb are plain strings, never parsed here.
 */
package br.com.cydaro.fisio.entidade;

/**
 * One row of the patient lists.
 */
public class ListaPacienteConsulta {

	private int id;
	private String nome;
	private String dataNascimento;
	private String linkFotoThumb;
	private int avaliacoes;

	public int getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public String getDataNascimento() {
		return dataNascimento;
	}

	public String getLinkFotoThumb() {
		return linkFotoThumb;
	}

	public int getAvaliacoes() {
		return avaliacoes;
	}

}
