/*
 * Holds card data as strings (card number, holder, expiration date, security code and brand) plus
 * a SaveCard Boolean, each with plain accessors.
 */
package br.com.cydaro.fisio.entidade;

public class CieloCreditCard {
    private String CardNumber;
    private String Holder;
    /**
     * Expiration date and security code are free strings; this class checks neither their format
     * nor their length.
     */
    private String ExpirationDate;
    private String SecurityCode;
    private String Brand;
    /**
     * Defaults to true for every new instance; because it is a Boolean wrapper, it can also be set
     * to null.
     */
    private Boolean SaveCard = true;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getHolder() {
        return Holder;
    }

    public void setHolder(String holder) {
        Holder = holder;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public void setSecurityCode(String securityCode) {
        SecurityCode = securityCode;
    }

    public Boolean getSaveCard() {
        return SaveCard;
    }

    public void setSaveCard(Boolean saveCard) {
        SaveCard = saveCard;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }
}
