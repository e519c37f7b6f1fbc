/*
 * Serializable holder for an account's identifier, email, phone, verified flag, region and
 * country. It is built with the no-argument constructor, filled through setters and read back
 * through getters, with no validation or conversion in between.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private String identifier;
    private String email;
    private String phone;
    private boolean verified;
    /**
     * Region and country start as empty text, so their getters never return null on a fresh
     * instance, while identifier, email and phone read null and verified reads false until set.
     */
    private String region = "";
    private String country = "";

    public AccountInfo() {
    }

    public void setVerified(boolean theVal) {
        this.verified = theVal;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the identifier field under a shorter name; it is the read side of setIdentifier.
     */
    public String getId() {
        return this.identifier;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return this.country;
    }

    public String getEmail() {
        return this.email;
    }
}
