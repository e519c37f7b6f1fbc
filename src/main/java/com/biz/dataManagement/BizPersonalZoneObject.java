package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * One item of the business's personal zone.
 */
@Entity
public class BizPersonalZoneObject {
    long id;
    String type;
    String label;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

