/*
 * Serializable option with an id, a title and a detail string; the id starts as "-1" and the
 * others as empty strings, so the getters return null only after a setter is given null.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class OptionItem implements Serializable {
    private String id = "-1";
    private String title = "";
    private String detail = "";

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
