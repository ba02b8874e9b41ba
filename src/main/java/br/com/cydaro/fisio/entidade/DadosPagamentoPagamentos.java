/*
 * Getters only; every value, valor and dataCobranca included, is a string returned exactly as
 * stored, with no parsing or formatting.
 */
package br.com.cydaro.fisio.entidade;

/**
 * One charge of the payment history.
 */
public class DadosPagamentoPagamentos {

	private String dataCobranca;
	private String bandeiraCartao;
	private String numCartao;
	private String valor;

	public String getDataCobranca() {
		return dataCobranca;
	}

	public String getBandeiraCartao() {
		return bandeiraCartao;
	}

	public String getNumCartao() {
		return numCartao;
	}

	public String getValor() {
		return valor;
	}

}
