package com.biz.dataManagement;

import java.io.Serializable;

/**
 * id, name and description start null, so getId and getDescription return null until set.
 */
public class ItemSummary implements Serializable {
    private String id;
    private String name;
    private String description;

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
}
