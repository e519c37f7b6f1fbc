/*
 * Plain mutable record of one item's ids, display strings and two boolean flags; setters store
 * values with no checks, so null or empty strings pass through unchanged and later reads return
 * them as stored.
 */
package com.biz.dataManagement;

import java.io.Serializable;

/**
 * Every field is a String or boolean, so default Java serialization writes all of them with no
 * custom code.
 */
public class BizItemInfo  implements Serializable {

    private String modId;
    private String bizId;
    private String name;
    private String iconName;
    /**
     * Starts false, as does active, until its setter runs.
     */
    private boolean paymentRequest;
    private String index;
    private boolean active;

    public String getModId() {
        return modId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isPaymentRequest() {
        return paymentRequest;
    }

    public boolean isActive() {
        return active;
    }

    public void setPaymentRequest(boolean paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
