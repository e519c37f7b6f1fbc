/*
 * Holds one generic record, with name, code, type, detail, value, id and the active and selected
 * flags, behind plain getters and setters. It is marked Serializable.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class BizRecord implements Serializable{
    private String detail;
    private String name;
    /**
     * code starts at "0" and reset() returns it to "0", not to an empty string.
     */
    private String code="0";
    private String type;

    private long  id=0;

    private boolean active;
    private boolean selected;
    private String value;

    public  BizRecord(){}

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setType(String type) {
        this.type = type;
    }
    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Restores defaults: name, value, type and detail become empty strings rather than the null
     * they hold after construction, code becomes "0", id becomes 0 and selected becomes false.
     * active keeps its value.
     */
    public void reset(){
        this.name="";
        this.code="0";
        this.value="";
        this.type="";
        this.detail="";
        this.id=0;
        this.selected=false;
    }
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

}
