/*
 * Extends CardInfo with description, disclaimer and a second title, each a plain String with its
 * own setter and getter.
 */
package com.biz.dataManagement;

public class ItemDetails extends CardInfo {
    /**
     * Setters store whatever they receive, null included, without checks, and getters return it
     * unchanged.
     */
    private String description;
    private String disclaimer;
    private String title2;

    public void setDescription(String description_) {
        this.description = description_;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDisclaimer(String disclaimer_) {
        this.disclaimer = disclaimer_;
    }

    public void setTitle2(String title2_) {
        this.title2 = title2_;
    }

    public String getDisclaimer() {
        return this.disclaimer;
    }

    public String getTitle2() {
        return this.title2;
    }
}
