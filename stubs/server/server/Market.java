// Part of the server stand-in (see AppServer): the marketplace's paths, {base}/api/app_market.php.
// The market lists the businesses in Store (those not marked "market_hidden"), with the ratings
// customers gave through setRating.
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer.Request;

final class Market {
    private Market() {
    }

    static void register() {
        // SplashScreen.loadMarketData → BizJsonParser.parseAppInfo: title, text_color, accent_color, active.
        AppServer.route("app_market/getMarketData", r -> {
            JSONObject m = new JSONObject().put("title", "").put("text_color", "#000000").put("accent_color", "#1e88e5")
                    .put("active", "1");
            JSONObject s = Store.settings.optJSONObject("market");
            if (s != null) for (String k : s.keySet()) m.put(k, s.get(k));
            return m;
        });
        // CategoryFragment / CategoryFilterClickListener: {"data": [{cat_id, cat_name, sub_categories: [...]}]}.
        AppServer.route("app_market/getCategoryList", r -> {
            JSONArray c = Store.settings.optJSONArray("marketCategories");
            return new JSONObject().put("data", c == null ? new JSONArray() : c);
        });
        // FeaturedFragment (code 1): editors_app / ranked_app / rated_app (parseBizList), deals (parseBizItems).
        AppServer.route("app_market/getMarketFeatured", r -> featured());
        AppServer.route("app_market/getFeatured", r -> {
            String cat = r.param("category");
            JSONArray out = new JSONArray();
            for (JSONObject e : listed()) if (cat.isEmpty() || cat.equals("0") || e.optString("cat_id").equals(cat)) out.put(e);
            return out;
        });
        // SearchFragment: a JSON array (parseBizList) of businesses whose name or description hold qs.
        AppServer.route("app_market/search", r -> {
            String qs = r.param("qs").toLowerCase();
            String sub = r.param("subCatId");
            int from = (int) Customer.number(r.param("startFrom"));
            JSONArray out = new JSONArray();
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject e : listed()) {
                if (!qs.isEmpty() && !(e.optString("biz_short_name") + " " + e.optString("app_description")).toLowerCase().contains(qs)) continue;
                if (!sub.isEmpty() && !sub.equals("0") && !e.optString("sub_cat_id").equals(sub)) continue;
                hits.add(e);
            }
            for (int i = from; i < hits.size(); i++) out.put(hits.get(i));
            return out;
        });
        // NearMeFragment: {"data": [...]} (parseBizList), nearest first within distance of the device.
        AppServer.route("app_market/nearMe", r -> {
            double lat = Customer.number(r.param("lat")), lng = Customer.number(r.param("lng"));
            double max = Customer.number(r.param("distance"));
            String sub = r.param("subCatId");
            JSONArray out = new JSONArray();
            for (JSONObject e : listed()) {
                if (!sub.isEmpty() && !sub.equals("0") && !e.optString("sub_cat_id").equals(sub)) continue;
                double d = Math.hypot(Customer.number(e.optString("lati")) - lat, Customer.number(e.optString("long")) - lng) * 111;
                if (max > 0 && (lat != 0 || lng != 0) && d > max) continue;
                out.put(e);
            }
            return new JSONObject().put("data", out);
        });
        // MainApp (code 1) and MainMarket: one business as BizJsonParser.parseBiz reads it.
        AppServer.route("app_market/bizInfo", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            return b == null ? Api.fail("no such business") : entry(b, r.param("deviceID"));
        });
        AppServer.route("app_market/getBizData", r -> {
            JSONObject b = Store.business(Api.bizId(r));
            return b == null ? new JSONArray() : new JSONArray().put(entry(b, r.param("deviceID")));
        });
        // MainApp (code 2): keeps a rating, answers reviews, my_reviews, avarage and rates.
        AppServer.route("app_market/setRating", r -> {
            String bizId = Api.bizId(r);
            String device = r.param("deviceID");
            Store.rows(bizId, "ratings").removeIf(x -> x.optString("device").equals(device));
            Store.rows(bizId, "ratings").add(new JSONObject().put("rate_id", Store.nextId()).put("rate_score", r.param("rating"))
                    .put("rate_nickname", r.param("name")).put("rate_review_text", r.param("review"))
                    .put("rate_date_time", String.valueOf(System.currentTimeMillis() / 1000)).put("usr_image", "")
                    .put("device", device));
            JSONObject e = entry(Store.business(bizId), device);
            return new JSONObject().put("reviews", e.get("reviews")).put("my_reviews", e.get("my_reviews"))
                    .put("avarage", average(bizId)).put("rates", e.get("rates"));
        });
        // elroZo DealsFragment: a JSON array of deals (parseBizItems) from the listed businesses' coupons.
        AppServer.route("app_market/getDeals", r -> deals());
        AppServer.route("app_market/getNotifications", r -> new JSONArray());
        AppServer.route("app_market/checkIp", r -> new JSONObject().put("ip", "127.0.0.1"));
    }

    /** The businesses the market lists, as market entries. */
    static List<JSONObject> listed() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : Store.businesses.values()) {
            if (b.optString("market_hidden").equals("1")) continue;
            out.add(entry(b, ""));
        }
        return out;
    }

    /** A business as BizJsonParser.parseBiz reads it. */
    static JSONObject entry(JSONObject b, String device) throws Exception {
        String id = b.optString("biz_id");
        JSONObject e = new JSONObject();
        String[][] keys = {{"biz_id", "biz_id"}, {"biz_short_name", "biz_short_name"}, {"biz_icon", "biz_icon"},
                {"biz_layout", "biz_layout"}, {"biz_first_id", "biz_first_id"}, {"ms_view_type", "ms_view_type"},
                {"app_description", "biz_description"}, {"market_image", "biz_splash"}, {"cat_id", "biz_category"},
                {"cat_name", "biz_category_name"}, {"sub_cat_id", "biz_sub_category"}, {"sub_cat_name", "biz_sub_category_name"},
                {"city", "biz_city"}, {"street", "biz_street"}, {"house_number", "biz_street_number"},
                {"lati", "biz_lat"}, {"long", "biz_lng"}, {"email", "biz_email"}, {"call", "biz_phone1"}, {"sms", "biz_phone2"}};
        for (String[] k : keys) e.put(k[0], b.has(k[0]) ? b.optString(k[0]) : b.optString(k[1], ""));
        if (e.getString("lati").isEmpty()) e.put("lati", "0");
        if (e.getString("long").isEmpty()) e.put("long", "0");
        e.put("address", (e.getString("street") + " " + e.getString("house_number") + " " + e.getString("city")).trim());
        List<JSONObject> ratings = Store.rows(id, "ratings");
        e.put("rank", b.optString("installs", "0")).put("total_ratings", String.valueOf(ratings.size()))
                .put("user_rating", average(id));
        JSONArray reviews = new JSONArray(), mine = new JSONArray(), rates = new JSONArray();
        int[] counts = new int[6];
        for (JSONObject x : ratings) {
            reviews.put(x);
            if (!device.isEmpty() && x.optString("device").equals(device)) mine.put(x);
            int s = (int) Math.round(Customer.number(x.optString("rate_score")));
            if (s >= 1 && s <= 5) counts[s]++;
        }
        for (int s = 5; s >= 1; s--) rates.put(new JSONObject().put("stars", String.valueOf(s)).put("count", String.valueOf(counts[s])));
        e.put("reviews", reviews).put("my_reviews", mine).put("rates", rates);
        e.put("features", b.optJSONArray("features") == null ? new JSONArray() : b.getJSONArray("features"));
        e.put("sub_categories", new JSONArray());
        return e;
    }

    static String average(String bizId) {
        List<JSONObject> ratings = Store.rows(bizId, "ratings");
        if (ratings.isEmpty()) return "0";
        double sum = 0;
        for (JSONObject x : ratings) sum += Customer.number(x.optString("rate_score"));
        return String.valueOf(sum / ratings.size());
    }

    static JSONObject featured() throws Exception {
        List<JSONObject> all = listed();
        JSONArray editors = new JSONArray(), ranked = new JSONArray(), rated = new JSONArray();
        for (JSONObject e : all) {
            if (Store.business(e.getString("biz_id")).optString("editors_choice").equals("1")) editors.put(e);
        }
        all.sort((a, b) -> Double.compare(Customer.number(b.optString("rank")), Customer.number(a.optString("rank"))));
        for (JSONObject e : all) ranked.put(e);
        all.sort((a, b) -> Double.compare(Customer.number(b.optString("user_rating")), Customer.number(a.optString("user_rating"))));
        for (JSONObject e : all) rated.put(e);
        return new JSONObject().put("editors_app", editors).put("ranked_app", ranked).put("rated_app", rated).put("deals", deals());
    }

    /** Deals (BizJsonParser.parseBizItems keys) from the listed businesses' coupons. */
    static JSONArray deals() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject b : Store.businesses.values()) {
            if (b.optString("market_hidden").equals("1")) continue;
            for (JSONObject c : Store.rows(b.optString("biz_id"), "coupons")) {
                out.put(new JSONObject().put("biz_id", b.optString("biz_id")).put("biz_short_name", b.optString("biz_short_name"))
                        .put("biz_icon", b.optString("biz_icon")).put("biz_layout", b.optString("biz_layout"))
                        .put("biz_first_id", b.optString("biz_first_id")).put("ms_view_type", b.optString("ms_view_type"))
                        .put("dealId", c.optString("couponid")).put("dealTitle", Admin.first(c, "md_head", "header", "name", "title"))
                        .put("dealImage", Admin.first(c, "md_icon", "image")).put("dealType", "coupon")
                        .put("dealDiscountType", c.optString("discount_type", "")).put("programType", "coupon")
                        .put("mod_id", c.optString("md_mod_id", "26")).put("deal_view", "1"));
            }
        }
        return out;
    }

}
