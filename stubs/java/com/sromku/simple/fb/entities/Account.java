// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb.entities;

public class Account {
    private final String id;
    private final String name;
    private final String category;

    public Account(String id, String name, String category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
