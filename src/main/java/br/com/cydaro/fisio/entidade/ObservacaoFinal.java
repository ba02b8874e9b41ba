/*
 * Holds a description and two media text values. isPreenchida reports whether the description or
 * mediaFoto is filled in.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class ObservacaoFinal {
	
	private String descricaoFoto;
	private String mediaFoto;
	private String mediaArquivo;

	public String getDescricaoFoto() {
		return descricaoFoto;
	}

	public void setDescricaoFoto(String anotacao) {
		this.descricaoFoto = anotacao;
	}

	public String getMediaFoto() {
		return mediaFoto;
	}

	public void setMediaFoto(String arquivoFoto) {
		this.mediaFoto = arquivoFoto;
	}
	
	
	/**
	 * mediaArquivo is not tested, so a record whose only value is mediaArquivo returns false.
	 */
	public boolean isPreenchida() {
		
		return  !Util.isVazia(this.descricaoFoto) ||
				!Util.isVazia(this.mediaFoto);
				
	}

	
	public String getMediaArquivo() {
		return mediaArquivo;
	}
	
	public void setMediaArquivo(String mediaArquivo) {
		this.mediaArquivo = mediaArquivo;
	}

}
