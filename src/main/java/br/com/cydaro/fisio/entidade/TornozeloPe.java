/*
 * Holds seven independent strings, six readings plus observations, each with a plain getter and
 * setter. Unlike the special-test groups it has no isPreenchido check, so callers must inspect the
 * fields themselves to tell whether anything was entered.
 */
package br.com.cydaro.fisio.entidade;

public class TornozeloPe {

	/**
	 * All fields start null until their setter runs; nothing here validates or links them.
	 */
	private String alinhamento;
	private String maleoloValgo;
	private String maleoloVaro;
	private String plano;
	private String cavo;
	private String neutro;
	private String observacoes;

	public String getAlinhamento()
	{
		return alinhamento;
	}

	public void setAlinhamento(String alinhamento)
	{
		this.alinhamento = alinhamento;
	}

	public String getMaleoloValgo()
	{
		return maleoloValgo;
	}

	public void setMaleoloValgo(String maleoloValgo)
	{
		this.maleoloValgo = maleoloValgo;
	}

	public String getMaleoloVaro()
	{
		return maleoloVaro;
	}

	public void setMaleoloVaro(String maleoloVaro)
	{
		this.maleoloVaro = maleoloVaro;
	}

	public String getPlano()
	{
		return plano;
	}

	public void setPlano(String plano)
	{
		this.plano = plano;
	}

	public String getCavo()
	{
		return cavo;
	}

	public void setCavo(String cavo)
	{
		this.cavo = cavo;
	}

	public String getNeutro()
	{
		return neutro;
	}

	public void setNeutro(String neutro)
	{
		this.neutro = neutro;
	}

	public String getObservacoes()
	{
		return observacoes;
	}

	public void setObservacoes(String observacoes)
	{
		this.observacoes = observacoes;
	}

}
