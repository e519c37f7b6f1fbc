package devTools;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


/**
 * Blocking calls to the app's server (and the geo lookup) for worker threads. The server base is
 * the "paptapUrl" setting; requests carry the app signature like HttpRequestTask's.
 */
public class ApiClient {

    /** Geo lookup of the device's public address: keys status ("success"), countryCode, region. */
    static final String GEO_URL = "http://ip-api.com/json";

    /** The country and region of the device's address; empty when the reply has none. */
    public static HashMap<String, String> fetchGeoInfo() throws IOException, JSONException {
        HashMap<String, String> info = new HashMap<>();
        JSONObject reply = new JSONObject(read(new HttpRequestTask(null).fetchUrl(GEO_URL)));
        Iterator<String> keys = reply.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            info.put(key, reply.optString(key));
        }
        return info;
    }

    /** The business rows of a business (GET app_market.php?action=getBizData&bizid=). */
    public static ArrayList<JSONObject> fetchBizData(String bizId, Activity activity) throws IOException, JSONException {
        String reply = read(new HttpRequestTask(activity).requestApiWithFilter("app_market", "getBizData", "bizid=" + Uri.encode(bizId)));
        ArrayList<JSONObject> rows = new ArrayList<>();
        JSONArray array = reply.trim().startsWith("[") ? new JSONArray(reply) : new JSONObject(reply).getJSONArray("rows");
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** Registers the device's push id (GET app_push.php?action=registerDevice). */
    public static void postGcmRequest(String pushId, String deviceKey, Context context) throws IOException {
        read(new HttpRequestTask(context).requestApiWithFilter("app_push", "registerDevice", String.format("push_id=%s&device_key=%s", Uri.encode(pushId), Uri.encode(deviceKey))));
    }

    /** Removes the device's push id (GET app_push.php?action=unregisterDevice). */
    public static void postGcmAltRequest(String pushId, String deviceKey, Context context) throws IOException {
        read(new HttpRequestTask(context).requestApiWithFilter("app_push", "unregisterDevice", String.format("push_id=%s&device_key=%s", Uri.encode(pushId), Uri.encode(deviceKey))));
    }

    /**
     * Signs in an app owner through Facebook (GET app_admin.php?action=facebookLogin): the reply is
     * the owner's code, "0" for a new owner.
     */
    public static String requestLoginCode(String email, String facebookId, String isNew, Activity activity, String token) throws IOException {
        return read(new HttpRequestTask(activity).requestApiWithFilter("app_admin", "facebookLogin", String.format("email=%s&fbid=%s&is_new=%s&token=%s",
                Uri.encode(email), Uri.encode(facebookId), Uri.encode(isNew), Uri.encode(token)))).trim();
    }

    /** POSTs body to url (signed with signatureInput, as HttpRequestTask does) and returns the reply. */
    public static String sendRequest(String url, String signatureInput, String body, Context context) {
        return new HttpRequestTask(context).doInBackground(url, signatureInput, body);
    }

    //------------------------------------------------------------------------------------------

    /** The reply, or IOException when the request failed (HttpRequestTask gives null then). */
    private static String read(String reply) throws IOException {
        if (reply == null) {
            throw new IOException("request failed");
        }
        return reply;
    }
}
