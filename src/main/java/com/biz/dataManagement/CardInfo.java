/*
 * Serializable holder for a card's icon, title, subtitle, summary and URL strings, each null until
 * set. The fields are protected, so subclasses can read them without going through the getters.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class CardInfo implements Serializable{

    protected String icon;
    protected String subtitle;
    protected String summary;
    protected String url;
    protected String title;

    public String getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

}
