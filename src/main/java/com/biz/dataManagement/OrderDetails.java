/*
 * Serializable display data for one order: title, subtitle, image URL, sort order, code and
 * status, all stored as Strings. The title has a setter only.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class OrderDetails implements  Serializable
{
    private String title;
    private String subtitle;
    private String imageUrl;
    private String sortOrder;
    private String code;
    private String status;
    /**
     * Every string starts empty, so the getters of a new object do not return null. sortOrder
     * starts as the text "0" rather than empty.
     */
    public OrderDetails()
    {
        title = "";
        subtitle = "";
        imageUrl = "";
        sortOrder = "0";
        code = "";
        status ="";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
