// Part of the server stand-in (see AppServer): what the app's start asks for — the storage keys
// (SplashScreen reply 57), the business (reply 658) and the customer (reply 660), the biz hash,
// and the theme and storage files.
package server;

import java.util.UUID;

import org.json.JSONObject;

import server.AppServer.Request;

final class Start {
    private Start() {
    }

    static void register() {
        // AppUtils.requestStorageKey → SplashScreen.onResult(57): six keys saved as preferences.
        AppServer.route("app_admin/getStorageKey", r -> storageKeys());

        // The business the customer app loads (reply 658: responseData → LevelParser.fillBiz/parseBiz).
        AppServer.Handler biz = r -> {
            JSONObject b = Store.business(Api.bizId(r));
            return b == null ? Api.fail("no such business") : Api.ok(bizDocument(b));
        };
        AppServer.route("biz/getBizData", biz);

        // The customer (reply 660: responseData → BizDataHelper.fillCustomer/parseCustomer).
        AppServer.route("customer/getCustomerData", r -> {
            JSONObject c = Api.customerOf(r);
            return c == null ? Api.fail("no such customer") : Api.ok(Api.copy(c).put("badges", badges(c)));
        });

        // SplashScreen/ShortCut after 658 when the business has no hash yet.
        AppServer.route("biz/setBizHash", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            if (b == null) return Api.fail("no such business");
            b.put("biz_hash", r.param("hash"));
            return Api.ok(null);
        });

        // Theme files: {themeUrl}/templates/<theme>/<file> (SplashScreen's theme download), and the
        // storage files ({storageUrl}/…, storage.googleapis.com/<bucket>/…): what was uploaded or seeded.
        AppServer.route("host/static.acmecloud.example/", Start::file);
        AppServer.route("host/storage.googleapis.com/", Start::file);
    }

    /**
     * The customer's badges (HomeActivity, the personal zone): counts of what the store holds for
     * them — the business's pushes delivered and not opened, their orders, payment requests,
     * meetings and benefits ("chat" and "documents" 0: the store keeps no read state of those); a
     * badge they were given or cleared (setBadge) keeps its value.
     */
    static JSONObject badges(JSONObject c) throws Exception {
        String biz = c.optString("cust_biz_id"), id = c.optString("cust_id");
        JSONObject badges = new JSONObject().put("notifications", count(biz, "pushes", p -> p.optInt("delivered") > p.optInt("opened")))
                .put("chat", "0")
                .put("orders", count(biz, "orders", o -> o.optString("customerID").equals(id)))
                .put("requests", count(biz, "paymentRequests", o -> o.optString("customerID").equals(id)))
                .put("appointments", count(biz, "meetings", m -> m.optString("cust_id").equals(id)))
                .put("benefits", count(biz, "benefits", b -> b.optString("cust_id").equals(id))).put("documents", "0");
        JSONObject own = c.optJSONObject("badges");
        if (own != null) for (String k : own.keySet()) badges.put(k, own.get(k));
        return badges;
    }

    static String count(String bizId, String kind, java.util.function.Predicate<JSONObject> mine) {
        return String.valueOf(Store.rows(bizId, kind).stream().filter(mine).count());
    }

    /** The storage keys: seeded as settings "storageKeys", else made once and kept. */
    static synchronized JSONObject storageKeys() throws Exception {
        JSONObject keys = Store.settings.optJSONObject("storageKeys");
        if (keys == null) {
            keys = new JSONObject();
            for (String k : new String[]{"apiKey", "googleClientId", "googleClientSecret", "googleCode",
                    "googleAccessToken", "googleRefreshToken"}) {
                keys.put(k, UUID.randomUUID().toString().replace("-", ""));
            }
            Store.settings.put("storageKeys", keys);
        }
        return keys;
    }

    /**
     * The business as the customer app loads it (LevelParser.fillBiz): the stored document (biz_*
     * keys, biz_hash once setBizHash ran), with its modules, structures, tab bar and personal zone.
     */
    static JSONObject bizDocument(JSONObject b) throws Exception {
        JSONObject doc = Api.copy(b);
        String id = b.optString("biz_id");
        // the parts LevelParser.fillBiz reads as arrays, from the business's rows of that name
        for (String part : new String[]{"modules", "structures", "tabbar", "personal_zone"}) {
            if (!doc.has(part) || Store.rows(id, part).size() > 0) doc.put(part, Store.array(Store.rows(id, part)));
        }
        return doc;
    }

    /** A stored file by host and path; theme template images not stored answer a blank PNG. */
    static Object file(Request r) {
        String path = r.host + r.path;
        byte[] f = Store.files.get(path);
        if (f == null) f = Store.files.get(r.path.substring(1));
        if (f != null) return f;
        if (r.path.contains("/templates/") && r.path.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif)$")) return blankPng();
        return null;
    }

    /** A 1×1 transparent PNG. */
    static byte[] blankPng() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    }
}
