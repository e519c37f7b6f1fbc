// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb;

public enum Permission {
    EMAIL("email"), MANAGE_PAGES("manage_pages"), PUBLIC_PROFILE("public_profile"), PUBLISH_ACTION("publish_actions");

    private final String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
