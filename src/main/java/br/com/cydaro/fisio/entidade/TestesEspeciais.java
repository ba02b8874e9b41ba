package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

/**
 * Groups the special tests of every body region with the final notes; each region is created at
 * construction so isPreenchido can query it without null checks.
 */
public class TestesEspeciais {

	private TesteEspeciaisOmbro ombro = new TesteEspeciaisOmbro();
	private TesteEspeciaisCotovelo cotovelo = new TesteEspeciaisCotovelo();
	private TesteEspeciaisPunhoMao punhoMao = new TesteEspeciaisPunhoMao();
	private TesteEspeciaisQuadril quadril = new TesteEspeciaisQuadril();
	private TesteEspeciaisJoelho joelho = new TesteEspeciaisJoelho();
	private TesteEspeciaisTornozelo tornozelo = new TesteEspeciaisTornozelo();
	/**
	 * TesteEspeciaisColunaVertebral is created here like the other regions and is expected to
	 * expose isPreenchido.
	 */
	private TesteEspeciaisColunaVertebral colunaVertebral = new TesteEspeciaisColunaVertebral();
	private String observacoesFinais;

	public TestesEspeciais()
	{
	}

	/**
	 * @return the ombro
	 */
	public TesteEspeciaisOmbro getOmbro()
	{
		return ombro;
	}

	/**
	 * @param ombro
	 *            the ombro to set
	 */
	public void setOmbro(TesteEspeciaisOmbro ombro)
	{
		this.ombro = ombro;
	}

	/**
	 * @return the cotovelo
	 */
	public TesteEspeciaisCotovelo getCotovelo()
	{
		return cotovelo;
	}

	/**
	 * @param cotovelo
	 *            the cotovelo to set
	 */
	public void setCotovelo(TesteEspeciaisCotovelo cotovelo)
	{
		this.cotovelo = cotovelo;
	}

	/**
	 * @return the punhoMao
	 */
	public TesteEspeciaisPunhoMao getPunhoMao()
	{
		return punhoMao;
	}

	/**
	 * @param punhoMao
	 *            the punhoMao to set
	 */
	public void setPunhoMao(TesteEspeciaisPunhoMao punhoMao)
	{
		this.punhoMao = punhoMao;
	}

	/**
	 * @return the quadril
	 */
	public TesteEspeciaisQuadril getQuadril()
	{
		return quadril;
	}

	/**
	 * @param quadril
	 *            the quadril to set
	 */
	public void setQuadril(TesteEspeciaisQuadril quadril)
	{
		this.quadril = quadril;
	}

	/**
	 * @return the joelho
	 */
	public TesteEspeciaisJoelho getJoelho()
	{
		return joelho;
	}

	/**
	 * @param joelho
	 *            the joelho to set
	 */
	public void setJoelho(TesteEspeciaisJoelho joelho)
	{
		this.joelho = joelho;
	}

	/**
	 * @return the tornozelo
	 */
	public TesteEspeciaisTornozelo getTornozelo()
	{
		return tornozelo;
	}

	/**
	 * @param tornozelo
	 *            the tornozelo to set
	 */
	public void setTornozelo(TesteEspeciaisTornozelo tornozelo)
	{
		this.tornozelo = tornozelo;
	}

	/**
	 * @return the colunaVertebral
	 */
	public TesteEspeciaisColunaVertebral getColunaVertebral()
	{
		return colunaVertebral;
	}

	/**
	 * @param colunaVertebral the colunaVertebral to set
	 */
	public void setColunaVertebral(TesteEspeciaisColunaVertebral colunaVertebral)
	{
		this.colunaVertebral = colunaVertebral;
	}
	
	/**
	 * The whole set counts as filled if any region reports data or the final notes are not empty;
	 * the hip region answers through isPreenchida. A region set to null through its setter makes
	 * this throw.
	 */
	public boolean isPreenchido() {
		return ombro.isPreenchido()
				|| cotovelo.isPreenchido()
				|| punhoMao.isPreenchido()
				|| quadril.isPreenchida()
				|| joelho.isPreenchido()
				|| tornozelo.isPreenchido()
				|| colunaVertebral.isPreenchido()
				|| !Util.isVazia(observacoesFinais);
	}

	/**
	 * @return the observacoesFinais
	 */
	public String getObservacoesFinais()
	{
		return observacoesFinais;
	}

	/**
	 * @param observacoesFinais the observacoesFinais to set
	 */
	public void setObservacoesFinais(String observacoesFinais)
	{
		this.observacoesFinais = observacoesFinais;
	}

}
