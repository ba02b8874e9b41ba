/*
 * Carries the payment fields returned after a charge: an id, a numeric status, authorization and
 * proof-of-sale codes, the amount and the nested recurrence result.
 */
package br.com.cydaro.fisio.entidade;

public class CieloPaymentResposta {
	/**
	 * Unlike the other fields, Amount starts at 1990 rather than 0, so it reads 1990 until
	 * setAmount is called.
	 */
	private int Amount = 1990;
	private String PaymentId;
	private int Status;
	private CieloRecurrentPaymentResposta RecurrentPayment;
	private String AuthorizationCode;
	private String ProofOfSale;

	public int getAmount() {
		return Amount;
	}

	public void setAmount(int amount) {
		Amount = amount;
	}

	public String getProofOfSale() {
		return ProofOfSale;
	}

	public void setProofOfSale(String proofOfSale) {
		ProofOfSale = proofOfSale;
	}

	public String getAuthorizationCode() {
		return AuthorizationCode;
	}

	public void setAuthorizationCode(String authorizationCode) {
		AuthorizationCode = authorizationCode;
	}

	public String getPaymentId() {
		return PaymentId;
	}

	public void setPaymentId(String paymentId) {
		PaymentId = paymentId;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * The accessor pair is named RecurrentPaymentResposta while the field is RecurrentPayment, so
	 * tools that follow bean property names see recurrentPaymentResposta.
	 */
	public CieloRecurrentPaymentResposta getRecurrentPaymentResposta() {
		return RecurrentPayment;
	}

	public void setRecurrentPaymentResposta(
			CieloRecurrentPaymentResposta recurrentPayment) {
		RecurrentPayment = recurrentPayment;
	}
}
