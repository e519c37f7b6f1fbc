// Part of the server stand-in (see AppServer): registers the answers of every path the app calls,
// and answers the web socket's requests with the same handlers.
package server;

import org.json.JSONObject;

public final class Api {
    private Api() {
    }

    static void register() {
        AnalyticsServer.register();
    }

    /** A web-socket message from the app: a "serverRequest" is answered as its HTTP twin. */
    static JSONObject onSocketMessage(JSONObject msg) throws Exception {
        return null;
    }
}
