// Part of the server stand-in (see AppServer): registers the answers of every path the app calls,
// and answers the web socket's requests with the same handlers. Every answer comes from Store:
// what the admin console and the customer app sent before, or what a test seeded.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer.Request;

public final class Api {
    /** The app's server host (R.string.paptap_domain). */
    static final String APP_HOST = "app.acmecloud.example";
    /** Query keys the app's signature adds to every request (JsonUtils.buildSignature). */
    static final List<String> SIGNATURE_KEYS = List.of("deviceID", "deviceType", "lang", "time", "signature", "1", "action");

    /** Phone validation codes sent by getValidationCode, by phone number. */
    public static final Map<String, String> validationCodes = new ConcurrentHashMap<>();

    private Api() {
    }

    static void register() {
        AnalyticsServer.register();
        Start.register();
        Admin.register();
        Customer.register();
        Market.register();
        Outside.register();
        String seed = System.getProperty("server.seed");
        if (seed != null && !seed.isEmpty()) {
            try {
                Store.load(java.nio.file.Paths.get(seed));
            } catch (Exception e) {
                throw new IllegalStateException("seed file " + seed, e);
            }
        }
    }

    // ------------------------------------------------------------------ answers

    /** {"responseCode":1,"responseMessage":"","responseData":data}: the reply the app's parsers read. */
    static JSONObject ok(Object data) throws Exception {
        JSONObject o = new JSONObject().put("responseCode", 1).put("responseMessage", "");
        if (data != null) o.put("responseData", data);
        return o;
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("responseCode", 0).put("responseMessage", message);
    }

    /** The business a request names (bizid / bizId / biz_id / appId), or "". */
    static String bizId(Request r) {
        for (String k : new String[]{"bizid", "bizId", "biz_id", "appId"}) {
            String v = r.param(k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    /** What the app sent: the JSON body, or the query and form parameters without the signature. */
    static JSONObject sent(Request r) throws Exception {
        JSONObject body = r.json();
        JSONObject out = new JSONObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!SIGNATURE_KEYS.contains(e.getKey())) out.put(e.getKey(), e.getValue());
        }
        if (body != null) for (String k : body.keySet()) out.put(k, body.get(k));
        return out;
    }

    /** A copy of a JSON object. */
    static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }

    /** The customer a request is from: its id parameter, or the customer of this device. */
    static JSONObject customerOf(Request r) {
        for (String k : new String[]{"custid", "customerID", "customer_id", "cust_id", "customerId", "server_customer_id"}) {
            JSONObject c = Store.customer(r.param(k));
            if (c != null) return c;
        }
        return Store.customerByDevice(bizId(r), r.param("deviceID"));
    }

    /** A level row (md_* keys as BizAdminApi.parseBizLevels reads them) of a business module. */
    static JSONObject levelRow(String bizId, String modId, JSONObject fields) throws Exception {
        JSONObject row = new JSONObject();
        String[] text = {"md_head", "md_desc", "md_icon", "md_info", "md_info1", "md_info2", "md_info3", "md_info4",
                "md_info5", "md_date", "md_link", "md_loc", "md_type",
                "md_external_type", "md_next_view", "item_sku",
                "currency", "postTime", "news"};
        for (String k : text) row.put(k, "");
        String[] numbers = {"md_parent", "md_index", "md_score", "md_int1", "md_int2", "md_int3", "md_bool1", "md_bool2",
                "md_price", "md_original_price", "cnt", "in_sub", "variations_count", "md_review_score", "md_external_id", "md_external_sub_id", "md_albums", "item_type", "md_element"};
        for (String k : numbers) row.put(k, "0");
        row.put("md_level_no", "1");
        row.put("biz_level_img", new JSONObject());
        row.put("md_biz_id", bizId);
        row.put("md_mod_id", modId);
        // the admin forms' own field names for the common values
        String[][] names = {{"name", "md_head"}, {"title", "md_head"}, {"header", "md_head"}, {"description", "md_desc"},
                {"desc", "md_desc"}, {"price", "md_price"}, {"original_price", "md_original_price"}, {"image", "md_icon"},
                {"pic", "md_icon"}, {"sku", "item_sku"}, {"is_featured", "md_bool1"}, {"currency", "currency"}};
        for (String[] n : names) if (fields.has(n[0])) row.put(n[1], fields.get(n[0]));
        for (String k : fields.keySet()) row.put(k, fields.get(k));
        return row;
    }

    // ------------------------------------------------------------------ the web socket

    /** A web-socket message from the app: a "serverRequest" is answered as its HTTP twin. */
    static JSONObject onSocketMessage(JSONObject msg) throws Exception {
        String type = msg.optString("type");
        switch (type) {
            case "handShake":
                // "<customer_server_id>_<clientId>"
                String id = msg.optString("data");
                Store.sessions.put(id, id.contains("_") ? id.substring(0, id.indexOf('_')) : "");
                return null;
            case "forgetMe":
                return null;
            case "serverRequest":
                JSONObject data = msg.getJSONObject("data");
                String url = data.getString("url");
                String query = null;
                int q = url.indexOf('?');
                if (q >= 0) {
                    query = url.substring(q + 1);
                    url = url.substring(0, q);
                }
                String body = data.has("data") ? data.optString("data") : null;
                Request r = new Request(APP_HOST, "/" + url, body == null ? "GET" : "POST", query, body);
                AppServer.Handler h = AppServer.find(r);
                Object answer = h == null ? null : h.handle(r);
                Object serverData;
                if (answer == null) {
                    serverData = fail("not found");
                } else if (answer instanceof JSONObject || answer instanceof JSONArray) {
                    serverData = answer;
                } else {
                    String text = answer instanceof byte[] ? new String((byte[]) answer, StandardCharsets.UTF_8) : answer.toString();
                    Object parsed;
                    try {
                        parsed = new org.json.JSONTokener(text).nextValue();
                    } catch (Exception e) {
                        parsed = text;
                    }
                    serverData = parsed;
                }
                return new JSONObject().put("type", "serverRequest").put("caller", data.opt("caller"))
                        .put("server_data", serverData);
            default:
                return null;
        }
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }
}
