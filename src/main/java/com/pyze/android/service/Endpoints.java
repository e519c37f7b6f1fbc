package com.pyze.android.service;

/** The analytics server's addresses. */
public class Endpoints {
    static final String BASE = "https://api.acmelytics.example/v1";

    /** Where a message of the given type ("i", "t", "s", "e", "n") is posted. */
    public static String getMessageUrl(String type) {
        return BASE + "/messages/" + type;
    }

    public static String getInAppUrl() {
        return BASE + "/inapp";
    }
}
