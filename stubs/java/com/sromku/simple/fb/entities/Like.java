// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb.entities;

public class Like {
    private Like() {
    }

    public static class Builder {
        public Like build() {
            return new Like();
        }
    }
}
