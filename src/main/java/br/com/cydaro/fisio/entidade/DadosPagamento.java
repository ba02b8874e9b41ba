/*
 * Bundles payment details: the premium value and the next charge as strings, and a list of
 * DadosPagamentoPagamentos entries. The list setter keeps the caller's ArrayList itself and the
 * getter hands that same list back, so both sides share it; the list is null until set.
 */
package br.com.cydaro.fisio.entidade;

import java.util.ArrayList;

public class DadosPagamento {
	private String valorPremium;
	private String proximaCobranca;
	private ArrayList<DadosPagamentoPagamentos> pagamentos;

	public String getValorPremium() {
		return valorPremium;
	}

	public void setValorPremium(String valorPremium) {
		this.valorPremium = valorPremium;
	}

	public String getProximaCobranca() {
		return proximaCobranca;
	}

	public void setProximaCobranca(String proximaCobranca) {
		this.proximaCobranca = proximaCobranca;
	}

	public ArrayList<DadosPagamentoPagamentos> getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(
			ArrayList<DadosPagamentoPagamentos> pagamentosRetorno) {
		this.pagamentos = pagamentosRetorno;
	}
}
