/*
 * Groups a merchant order id with a customer object and a payment object into one order structure,
 * using capitalized field names.
 */
package br.com.cydaro.fisio.entidade;

public class Cielo {
    private String MerchantOrderId;
    private CieloCustomer Customer;
    private CieloPayment Payment;

    /**
     * Customer and Payment are created empty here, so getCustomer and getPayment return objects
     * ready to fill, while MerchantOrderId starts null.
     */
    public Cielo() {
        this.Customer = new CieloCustomer();
        this.Payment = new CieloPayment();
    }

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

    public CieloPayment getPayment() {
        return Payment;
    }

    public void setPayment(CieloPayment payment) {
        Payment = payment;
    }
}
