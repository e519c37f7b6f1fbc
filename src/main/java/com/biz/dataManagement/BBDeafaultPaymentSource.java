package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * The customer's saved payment card (last digits, type, vendor) and whether to use it.
 */
@Entity
public class BBDeafaultPaymentSource {
    long boxid;
    String last4Digits;
    String type;
    String vendor;
    String cardInnerID;
    boolean shouldUseThisCard;

    public BBDeafaultPaymentSource() {
    }

    public BBDeafaultPaymentSource(String last4Digits, String type, String vendor, String cardInnerID) {
        this.last4Digits = last4Digits;
        this.type = type;
        this.vendor = vendor;
        this.cardInnerID = cardInnerID;
    }

    public long getId() {
        return boxid;
    }

    public void setId(long boxid) {
        this.boxid = boxid;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public void setLast4Digits(String last4Digits) {
        this.last4Digits = last4Digits;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getCardInnerId() {
        return cardInnerID;
    }

    public void setCardInnerId(String cardInnerID) {
        this.cardInnerID = cardInnerID;
    }

    public boolean isShouldUseThisCard() {
        return shouldUseThisCard;
    }

    public void setShouldUseThisCard(boolean shouldUseThisCard) {
        this.shouldUseThisCard = shouldUseThisCard;
    }
}

