// Stand-in for the analytics and session-recording servers (part of the server stand-in, see
// AppServer): keeps the agent's messages and the uploaded recordings, verifies app keys it was
// given, and hands out the in-app messages it holds.
package server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsServer {
    /** The agent's messages by type ("i", "t", "s", "e", "n"). */
    public static final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    /** In-app messages to hand out, as the payload list entries the agent reads. */
    public static final List<JSONObject> inAppMessages = new CopyOnWriteArrayList<>();
    /** App keys that the recording server accepts. */
    public static final Set<String> appKeys = new CopyOnWriteArraySet<>();
    /** Uploaded recordings: their key and content. */
    public static final Map<String, String> uploads = new ConcurrentHashMap<>();

    private AnalyticsServer() {
    }

    static void register() {
        AppServer.route("host/api.acmelytics.example/v1/messages/", r -> {
            String type = r.path.substring(r.path.lastIndexOf('/') + 1);
            messages.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(new JSONObject(r.body));
            return "{\"result\":\"OK\"}";
        });
        AppServer.route("host/api.acmelytics.example/v1/inapp", r -> {
            JSONObject ask = r.json();
            JSONArray list = new JSONArray();
            for (JSONObject m : inAppMessages) {
                if (ask != null && ask.optString("pak").equals(m.optString("pak", ask.optString("pak")))) list.put(m);
            }
            return new JSONObject().put("result", "OK").put("payloadlist", list);
        });
        AppServer.route("host/api.sessionkit.example/webservices/v3/verifyapp", r -> {
            boolean ok = appKeys.contains(r.param("app_key"));
            JSONObject answer = new JSONObject().put("verify_status", ok);
            if (!ok) return answer.put("log", "Unknown application key");
            return answer.put("app_device_id", r.param("device_id")).put("video_record", true)
                    .put("settings", new JSONObject().put("screen_record", true).put("wifi_status", false))
                    .put("s3", new JSONObject().put("url", "https://api.sessionkit.example/upload/")
                            .put("success_action_status", 200).put("acl", "private"));
        });
        AppServer.route("host/api.sessionkit.example/upload/", r -> {
            String body = r.body;
            // the key part, as the file part: its headers (OkHttp adds Content-Length) end at the blank line
            String key = between(body, "name=\"key\"", "\r\n--");
            key = key.substring(key.indexOf("\r\n\r\n") + 4);
            String file = between(body, "filename=\"abc\"", "\r\n--");
            uploads.put(key, file.substring(file.indexOf("\r\n\r\n") + 4));
            return "";
        });
    }

    private static String between(String text, String start, String end) {
        int a = text.indexOf(start);
        if (a < 0) return "";
        a += start.length();
        int b = text.indexOf(end, a);
        return b < 0 ? text.substring(a) : text.substring(a, b);
    }
}
