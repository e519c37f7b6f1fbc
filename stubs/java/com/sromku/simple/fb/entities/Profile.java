// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb.entities;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private final String id;
    private final String name;
    private final String email;
    private final String picture;

    public Profile(String id, String name, String email, String picture) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    public static class Properties {
        private final List<String> names;

        Properties(List<String> names) {
            this.names = names;
        }

        public static class Builder {
            private final List<String> names = new ArrayList<>();

            public Builder add(String property) {
                names.add(property);
                return this;
            }

            public Properties build() {
                return new Properties(names);
            }
        }
    }
}
