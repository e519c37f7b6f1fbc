/*
 * Serializable holder for a short summary of an item, with its id, name, description, date, status
 * and short message all kept as strings. Every field starts null and changes only through its
 * setter, with no checks or conversion.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class ItemSummary implements Serializable {
    private String id;
    private String name;
    private String description;
    private String date;
    private String status;
    private String shortMessage;

    public ItemSummary() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public void setShortMessage(String shortMessage) {
        this.shortMessage = shortMessage;
    }
}
