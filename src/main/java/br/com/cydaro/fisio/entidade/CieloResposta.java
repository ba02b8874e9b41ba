/*
 * Top-level response wrapper that ties a merchant order id to the payment result
 * (CieloPaymentResposta) and the customer object. Fields are null until set, so callers reading
 * getPayment must handle null.
 */
package br.com.cydaro.fisio.entidade;

public class CieloResposta {
	private String MerchantOrderId;
	private CieloPaymentResposta Payment;
	private CieloCustomer Customer;

	public String getMerchantOrderId() {
		return MerchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		MerchantOrderId = merchantOrderId;
	}

	public CieloCustomer getCustomer() {
		return Customer;
	}

	public void setCustomer(CieloCustomer customer) {
		Customer = customer;
	}

	public CieloPaymentResposta getPayment() {
		return Payment;
	}

	public void setPayment(CieloPaymentResposta payment) {
		Payment = payment;
	}
}
