// Stand-in for the Intercom messaging SDK (io.intercom.android:intercom-sdk): lets the app's code run; no conversations are shown.
package io.intercom.android.sdk;

import android.app.Application;

/** The messenger client: started with the app's keys, never reaches a server here. */
public class Intercom {
    private static Intercom client;
    private final String apiKey;
    private final String appId;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom is not initialized");
        }
        return client;
    }

    /** Would open the conversations list; the stand-in has none. */
    public void displayConversationsList() {
    }
}
