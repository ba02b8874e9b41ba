/*
 * Holds the payment part of a card charge request, with defaults so that a new instance is already
 * populated: one installment, nested recurrence and credit card objects, a fixed descriptor, type,
 * currency and country, and an amount of 1990. Callers change only what differs through the
 * setters. The nested objects are created eagerly, so their getters never return null unless a
 * setter replaces them with null.
 */
package br.com.cydaro.fisio.entidade;

public class CieloPayment {
	private int Installments = 1;
	private CieloRecurrentPayment RecurrentPayment = new CieloRecurrentPayment();
	private CieloCreditCard CreditCard = new CieloCreditCard();
	private String SoftDescriptor = "Fisioavalia";
	private String Type = "CreditCard";
	/**
	 * Stored as an int, so it cannot hold a fractional part; 1990 is kept unless setAmount is
	 * called.
	 */
	private int Amount = 1990;
	private String Currency = "BRL";
	private String Country = "BRA";

	public int getInstallments() {
		return Installments;
	}

	public void setInstallments(int installments) {
		Installments = installments;
	}

	public CieloRecurrentPayment getRecurrentPayment() {
		return RecurrentPayment;
	}

	public void setRecurrentPayment(CieloRecurrentPayment recurrentPayment) {
		RecurrentPayment = recurrentPayment;
	}

	public CieloCreditCard getCreditCard() {
		return CreditCard;
	}

	public void setCreditCard(CieloCreditCard creditCard) {
		CreditCard = creditCard;
	}

	public String getSoftDescriptor() {
		return SoftDescriptor;
	}

	public void setSoftDescriptor(String softDescriptor) {
		SoftDescriptor = softDescriptor;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getAmount() {
		return Amount;
	}

	public void setAmount(int amount) {
		Amount = amount;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}
}
