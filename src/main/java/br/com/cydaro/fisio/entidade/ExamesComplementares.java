/*
 * Holds complementary exam data, a description, one file reference and an array of photo
 * references, and reports whether any of them carries content.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class ExamesComplementares {
	private String descricao;
	private String mediaArquivo;
	private String[] mediaFotos;

	public String getMediaArquivo() {
		return mediaArquivo;
	}

	public void setMediaArquivo(String mediaArquivo) {
		this.mediaArquivo = mediaArquivo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Counts the non-empty entries of mediaFotos; a null array, or one whose entries are all
	 * empty, counts as no photos. For example, {"", "a"} gives cont 1 and returns true.
	 */
	public boolean isPreenchido() {
		int cont = 0;
		if (mediaFotos != null) {
			for (int i = 0; i < mediaFotos.length; i++) {
				if (!Util.isVazia(mediaFotos[i])) {
					cont++;
				}
			}
		}
		return !Util.isVazia(this.descricao)
				|| (mediaFotos != null && cont > 0)
				|| !Util.isVazia(this.mediaArquivo);
	}

	public String[] getMediaFotos() {
		return mediaFotos;
	}

	public void setMediaFotos(String[] mediaFotos) {
		this.mediaFotos = mediaFotos;
	}

}
