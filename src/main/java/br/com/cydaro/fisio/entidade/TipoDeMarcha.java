/*
 * Holds two strings, descricaoArquivo and mediaArquivo, and isPreenchido returns true when
 * Util.isVazia finds either one non-empty, checking descricaoArquivo first.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class TipoDeMarcha {

	private String descricaoArquivo;
	private String mediaArquivo;

	public String getDescricaoArquivo()
	{
		return descricaoArquivo;
	}

	public void setDescricaoArquivo(String descricaoArquivo)
	{
		this.descricaoArquivo = descricaoArquivo;
	}

	public String getMediaArquivo()
	{
		return mediaArquivo;
	}

	public void setMediaArquivo(String mediaArquivo)
	{
		this.mediaArquivo = mediaArquivo;
	}
	
	public boolean isPreenchido() {
		return !Util.isVazia(descricaoArquivo)
				|| !Util.isVazia(mediaArquivo);
	}
}
