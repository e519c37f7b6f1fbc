// Part of the server stand-in (see AppServer): small stand-ins for the outside servers the app's
// jobs call — the public-address check, the geo-IP lookup, Google storage uploads and token
// refresh, the Facebook Graph and social feeds (plain stand-ins), and ZooZ billing, which answers
// UNPAID: nothing here turns it paid, only the tests' own code can (testing.Billing, by reflection).
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer.Request;

public final class Outside {
    /** Unpaid; only a test's own code sets it (by reflection): ZooZ then answers success (responseStatus 0). */
    private static volatile boolean paymentsSucceed;
    /** ZooZ payment bodies the app sent. */
    public static final java.util.List<JSONObject> payments = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Facebook Graph feeds by page id: the "data" entries a test seeds. */
    public static final Map<String, JSONArray> facebookFeeds = new ConcurrentHashMap<>();
    /** Twitter timelines by account (screen name): the tweet objects a test seeds. */
    public static final Map<String, JSONArray> twitterFeeds = new ConcurrentHashMap<>();

    private Outside() {
    }

    /** Whether billing (ZooZ, the Stripe order, the plan purchase) answers paid. */
    static boolean paymentsSucceed() {
        return paymentsSucceed;
    }

    static void register() {
        // MyApp: GET http://checkip.amazonaws.com?SESS=1 → the caller's address as plain text.
        AppServer.route("host/checkip.amazonaws.com/", r -> "127.0.0.1\n");

        // devTools.ApiClient.fetchGeoInfo: GET http://ip-api.com/json → status, countryCode, region.
        // Answered from settings "geo" (a test may seed another place).
        AppServer.route("host/ip-api.com/json", r -> {
            JSONObject geo = Store.settings.optJSONObject("geo");
            if (geo != null) return geo;
            return new JSONObject().put("status", "success").put("country", "United States").put("countryCode", "US")
                    .put("region", "CA").put("regionName", "California").put("city", "San Francisco")
                    .put("query", "127.0.0.1");
        });

        // StorageUploader.refreshAccessToken: POST accounts.google.com/o/oauth2/token → access_token.
        AppServer.route("host/accounts.google.com/o/oauth2/token", r -> {
            JSONObject keys = Start.storageKeys();
            return new JSONObject().put("access_token", keys.getString("googleAccessToken")).put("token_type", "Bearer")
                    .put("expires_in", 3600);
        });

        // StorageUploader/UploadRunnable: POST www.googleapis.com/upload/storage/v1/b/<bucket>/o?uploadType=media&name=…
        // keeps the file, served afterwards at storage.googleapis.com/<bucket>/<name>.
        AppServer.route("host/www.googleapis.com/upload/storage/v1/b/", r -> {
            String rest = r.path.substring("/upload/storage/v1/b/".length());
            String bucket = rest.substring(0, rest.indexOf('/'));
            String name = r.param("name");
            Store.putFile("storage.googleapis.com/" + bucket + "/" + name, r.raw);
            return new JSONObject().put("kind", "storage#object").put("bucket", bucket).put("name", name)
                    .put("size", String.valueOf(r.raw.length))
                    .put("mediaLink", "https://storage.googleapis.com/" + bucket + "/" + name)
                    .put("selfLink", "https://www.googleapis.com/storage/v1/b/" + bucket + "/o/" + name);
        });
        // Google+ activities (SocialFeedLoader/ActivitiesLoader): a plain stand-in with no items.
        AppServer.route("host/www.googleapis.com/plus/", r -> new JSONObject().put("items", new JSONArray()));

        // Twitter timelines (ApiClient.fetchPages through twitter4j): the tweets a test seeds for
        // the account, a page of "count" at a time.
        AppServer.route("host/api.twitter.com/1.1/statuses/user_timeline.json", r -> {
            JSONArray feed = twitterFeeds.get(r.param("screen_name"));
            int count = r.param("count").isEmpty() ? 20 : (int) Customer.number(r.param("count"));
            int page = r.param("page").isEmpty() ? 1 : (int) Customer.number(r.param("page"));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * count; feed != null && i < feed.length() && i < page * count; i++) out.put(feed.get(i));
            return out;
        });

        // Facebook Graph (SocialFeedLoader feed, page pictures): plain stand-ins.
        AppServer.route("host/graph.facebook.com/", Outside::graph);

        // ZooZ (ZoozHttpTask, ActionPopUp, PlanPurchaseFragment): merchant details and payments.
        AppServer.route("host/api.zooz.com/partners/merchants/", r -> new JSONObject().put("responseStatus", 0)
                .put("responseObject", new JSONObject().put("merchantId", r.path.substring(r.path.lastIndexOf('/') + 1))));
        AppServer.route("host/app.zooz.com/mobile/ZooZPaymentAPI", Outside::zooz);
    }

    static Object graph(Request r) throws Exception {
        String[] parts = r.path.substring(1).split("/");
        if (parts.length >= 2 && parts[1].equals("picture")) {
            if (r.param("redirect").equals("0")) {
                return new JSONObject().put("data", new JSONObject().put("url",
                        "https://graph.facebook.com/" + parts[0] + "/picture").put("is_silhouette", true));
            }
            return Start.blankPng();
        }
        if (parts.length >= 2 && parts[1].equals("feed")) {
            JSONArray feed = facebookFeeds.get(parts[0]);
            // or the page's posts a seed file holds (settings "facebookFeeds": {page: [posts]})
            if (feed == null && Store.settings.optJSONObject("facebookFeeds") != null) {
                feed = Store.settings.getJSONObject("facebookFeeds").optJSONArray(parts[0]);
            }
            return new JSONObject().put("data", feed == null ? new JSONArray() : feed);
        }
        return new JSONObject().put("id", parts[0]);
    }

    /** A ZooZ payment command: unpaid (declined) unless a test's own code set paymentsSucceed. */
    static Object zooz(Request r) throws Exception {
        JSONObject body = r.json() == null ? new JSONObject() : r.json();
        payments.add(body);
        String id = Store.nextId();
        if (!paymentsSucceed) {
            return new JSONObject().put("responseStatus", -1).put("responseObject", new JSONObject()
                    .put("errorDescription", "Payment declined").put("errorMessage", "Payment declined")
                    .put("responseErrorCode", -1));
        }
        Store.paid.add(id);
        return new JSONObject().put("responseStatus", 0).put("responseObject", new JSONObject()
                .put("token", "tok" + id).put("paymentToken", "pay" + id).put("captureCode", "cap" + id)
                .put("authorizationCode", "auth" + id).put("reconciliationId", "rec" + id)
                .put("paymentMethodToken", "pm" + id));
    }
}
