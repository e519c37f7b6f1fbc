// Stand-in for the ZooZ payments SDK (com.zooz): answers unpaid.
package com.zooz.common.client.ecomm.beans.client.beans;

public class ClientPaymentMethodDetails {
    private final String holderName;
    private final String expirationMonth;
    private final String expirationYear;
    private final String cvvNumber;
    private final String cardNumber;
    private String userIdNumber;

    public ClientPaymentMethodDetails(String holderName, String expirationMonth, String expirationYear, String cvvNumber, String cardNumber) {
        this.holderName = holderName;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cvvNumber = cvvNumber;
        this.cardNumber = cardNumber;
    }

    public void setUserIdNumber(String userIdNumber) {
        this.userIdNumber = userIdNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
