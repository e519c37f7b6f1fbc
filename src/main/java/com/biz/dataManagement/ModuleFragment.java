package com.biz.dataManagement;

/**
 * A connected item that is a module entry: also carries a second title (the price), a description and a disclaimer (the duration).
 */
public class ModuleFragment extends ConnectedItem {
    private String title2;
    private String description;
    private String disclaimer;

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }
}
