// Part of the server stand-in (see AppServer): the marketplace's paths, {base}/api/app_market.php.
// The market lists the businesses in Store (those not marked "market_hidden"), with the ratings
// customers gave through setRating.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.AppServer.Request;

final class Market {
    private Market() {
    }

    static void register() {
        // The market's images on the app host ({paptapUrl}/icon/<biz_icon>, /bizImages/<image>,
        // /modimg/<mod_pic>, /graphics/category_market/<file>): what was stored, else a blank placeholder.
        for (String folder : new String[]{"icon/", "bizImages/", "modimg/", "graphics/category_market/"}) {
            AppServer.route("host/" + Api.APP_HOST + "/" + folder, r -> {
                Object f = Start.file(r);
                return f != null ? f : Start.blankPng();
            });
        }
        // SplashScreen.loadMarketData → BizJsonParser.parseAppInfo: title, text_color, accent_color, active.
        AppServer.route("app_market/getMarketData", r -> {
            JSONObject m = new JSONObject().put("title", "").put("text_color", "#000000").put("accent_color", "#1e88e5")
                    .put("active", "1");
            JSONObject s = Store.settings.optJSONObject("market");
            if (s != null) for (String k : s.keySet()) m.put(k, s.get(k));
            return m;
        });
        // MainMarket (code 2 → MarketActivity.saveUserInfo): this device's market user, {} when none.
        AppServer.route("app_market/getMarketUser", r -> {
            JSONObject u = Store.findRow("market", "users", "device", r.param("deviceID"));
            return u == null ? new JSONObject() : u;
        });
        // ProfileFragment (code 14, POST JSON name, email, phone URL-encoded, birth_date, gender, image
        // as URL-encoded Base64 PNG): keeps the device's market user; answers its img_url.
        AppServer.route("app_market/setMarketUser", r -> {
            JSONObject in = Api.sent(r);
            String device = r.param("deviceID");
            JSONObject u = new JSONObject().put("device", device);
            for (String k : new String[]{"name", "email", "phone"}) u.put(k, in.optString(k));
            u.put("birth_date", in.optString("birth_date")).put("gender", in.optString("gender"));
            String image = in.optString("image");
            if (!image.isEmpty()) {
                String path = "/cust_pic/market_" + device + ".png";
                Store.putFile(Api.APP_HOST + path, Base64.getDecoder().decode(image));
                u.put("img_url", "https://" + Api.APP_HOST + path);
            }
            u = Store.putRow("market", "users", "device", u);
            return new JSONObject().put("img_url", u.optString("img_url"));
        });
        // CategoryFragment / CategoryFilterClickListener: {"data": [{cat_id, cat_name, sub_categories: [...]}]}.
        // Sub-categories as BizJsonParser.parseSubCategories reads them: sub_id, sub_name.
        AppServer.route("app_market/getCategoryList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : Api.list(Store.settings.optJSONArray("marketCategories"))) {
                JSONObject cat = Api.copy(c);
                JSONArray subs = new JSONArray();
                for (JSONObject sub : Api.list(c.optJSONArray("sub_categories"))) {
                    subs.put(Api.copy(sub).put("sub_id", sub.optString("sub_id", sub.optString("sub_cat_id")))
                            .put("sub_name", sub.optString("sub_name", sub.optString("sub_cat_name"))));
                }
                out.put(cat.put("sub_categories", subs));
            }
            return new JSONObject().put("data", out);
        });
        // CategoryFilterClickListener (NearMe filter) and ApiClient.fetchSecondaryRows: {"data": [sub-category]}
        // of one category ("category", none or "0" = all), with the count of listed businesses in each.
        AppServer.route("app_market/getSubCategoryList", r -> {
            String cat = r.param("category");
            JSONArray out = new JSONArray();
            for (JSONObject c : Api.list(Store.settings.optJSONArray("marketCategories"))) {
                if (!cat.isEmpty() && !cat.equals("0") && !c.optString("cat_id").equals(cat)) continue;
                for (JSONObject sub : Api.list(c.optJSONArray("sub_categories"))) {
                    String id = sub.optString("sub_id", sub.optString("sub_cat_id"));
                    int count = 0;
                    for (JSONObject e : listed()) if (e.optString("sub_cat_id").equals(id)) count++;
                    out.put(new JSONObject().put("sub_id", id).put("sub_cat_id", id).put("cat_id", c.optString("cat_id"))
                            .put("sub_name", sub.optString("sub_name", sub.optString("sub_cat_name")))
                            .put("sub_cat_name", sub.optString("sub_name", sub.optString("sub_cat_name"))).put("biz_count", String.valueOf(count)));
                }
            }
            return new JSONObject().put("data", out);
        });
        // FeaturedFragment (code 1): editors_app / ranked_app / rated_app (parseBizList), deals (parseBizItems).
        AppServer.route("app_market/getMarketFeatured", r -> featured());
        // com.market.Main (code 7): the older market's home for a category ("0" = all): the market's
        // categories (cat) and that category's listed businesses as editors' choice, newest and top rated.
        AppServer.route("app_market/getFeatured", r -> {
            String cat = r.param("category").isEmpty() ? "0" : r.param("category");
            JSONArray cats = new JSONArray(), editors = new JSONArray(), newest = new JSONArray(), top = new JSONArray();
            for (JSONObject c : Api.list(Store.settings.optJSONArray("marketCategories"))) {
                cats.put(new JSONObject().put("cat_id", c.optString("cat_id")).put("cat_name", c.optString("cat_name"))
                        .put("cat_background", c.optString("cat_background")));
            }
            List<JSONObject> in = new ArrayList<>();
            for (JSONObject e : listed()) {
                if (!cat.equals("0") && !e.optString("cat_id").equals(cat)) continue;
                in.add(e.put("randNumber", "1"));
                if (Store.business(e.getString("biz_id")).optString("editors_choice").equals("1")) editors.put(e);
            }
            in.sort((a, b) -> Double.compare(Customer.number(b.optString("biz_id")), Customer.number(a.optString("biz_id"))));
            for (JSONObject e : in) newest.put(e);
            in.sort((a, b) -> Double.compare(Customer.number(b.optString("rating")), Customer.number(a.optString("rating"))));
            for (JSONObject e : in) top.put(e);
            return new JSONObject().put("category", cat).put("cat", cats).put("editors_app", editors).put("new_app", newest).put("top_app", top);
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
        // NearMeFragment (code 6): a JSON array (parseBizList) of the businesses within distance of the device.
        AppServer.route("app_market/nearMe", r -> {
            double lat = Customer.number(r.param("lat")), lng = Customer.number(r.param("lng"));
            double max = Customer.number(r.param("distance")) * (r.param("unit").equals("mile") ? 1.6 : 1);
            String sub = r.param("subCatId");
            String cat = r.param("category");
            JSONArray out = new JSONArray();
            for (JSONObject e : listed()) {
                if (!sub.isEmpty() && !sub.equals("0") && !e.optString("sub_cat_id").equals(sub)) continue;
                if (!cat.isEmpty() && !cat.equals("0") && !e.optString("cat_id").equals(cat)) continue;
                double d = Math.hypot(Customer.number(e.optString("lati")) - lat, Customer.number(e.optString("long")) - lng) * 111;
                if (max > 0 && (lat != 0 || lng != 0) && d > max) continue;
                out.put(e);
            }
            return out;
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
        // NotificationsFragment (code 16, then 9 from startRow): the listed businesses' pushes (rows
        // "pushes", push_* keys), newest first, 20 a page, each with its business (parseNotifications).
        AppServer.route("app_market/getNotifications", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject e : listed()) {
                for (JSONObject p : Store.rows(e.getString("biz_id"), "pushes")) {
                    JSONObject n = Api.copy(p).put("biz_id", e.getString("biz_id")).put("biz_layout", e.getString("biz_layout"))
                            .put("biz_view", e.getString("ms_view_type")).put("biz_icon", e.getString("biz_icon"))
                            .put("biz_short_name", e.getString("biz_short_name")).put("sub_cat_name", e.getString("sub_cat_name"));
                    items.add(n);
                }
            }
            items.sort((a, b) -> Double.compare(Customer.number(b.optString("push_id")), Customer.number(a.optString("push_id"))));
            int from = (int) Customer.number(r.param("startRow"));
            JSONArray out = new JSONArray();
            for (int i = from; i < items.size() && out.length() < 20; i++) out.put(items.get(i));
            return out;
        });
        // com.market.Main (code 8): the business the device's address belongs to (setting "ip_biz",
        // as a market entry), which the home offers to open; just the address when there is none.
        AppServer.route("app_market/checkIp", r -> {
            JSONObject b = Store.business(Store.setting("ip_biz", ""));
            return b == null ? new JSONObject().put("ip", "127.0.0.1") : entry(b, r.param("deviceID"));
        });
        // ApiClient.sendRedeemRequest (legacy coupons): keeps the redeem as an order of the business
        // (couponid, title, items, amount, redeemCode) and answers "ok".
        AppServer.route("app_market/redeemCoupon", r -> {
            if (Store.business(Api.bizId(r)) == null) return "no such business";
            Customer.order(r, "redeemed");
            return "ok";
        });
        // ApiClient.fetchCoupons (legacy coupons tab): the listed businesses' coupons, as
        // CouponParser.parseCoupon reads them, after the coupon startFrom ("0" = from the first).
        AppServer.route("app_market/getCoupons", r -> {
            String from = r.param("startFrom");
            boolean after = from.isEmpty() || from.equals("0");
            JSONArray out = new JSONArray();
            for (JSONObject e : listed()) {
                for (JSONObject c : Store.rows(e.getString("biz_id"), "coupons")) {
                    String id = Admin.first(c, "couponid", "md_row_id");
                    if (after) out.put(new JSONObject().put("md_row_id", id).put("md_biz_id", e.getString("biz_id"))
                            .put("md_head", Admin.first(c, "md_head", "header")).put("md_icon", Admin.first(c, "md_icon", "image"))
                            .put("md_pic", e.optString("biz_icon")).put("md_desc", Admin.first(c, "md_desc", "description"))
                            .put("md_info", c.optString("md_info")).put("end_date", c.optString("end_date"))
                            .put("claims", c.optString("claims", "0")).put("cat_name", e.optString("cat_name")));
                    after = after || id.equals(from);
                }
            }
            return out;
        });
        // ApiClient.removeBiz (MainApp remove, Favorites uninstall, legacy favorites): keeps this
        // device's removal of the app.
        AppServer.route("app_market/removeApp", r -> {
            String bizId = Api.bizId(r);
            if (Store.business(bizId) == null) return Api.fail("no such business");
            Store.rows(bizId, "removals").add(new JSONObject().put("device", r.param("deviceID"))
                    .put("date", String.valueOf(System.currentTimeMillis() / 1000)));
            return Api.ok(null);
        });
        // ApiClient.loadFeed (legacy news feed): the listed businesses' "feed" rows, newest first,
        // 20 after the record startFrom ("" = from the newest), optionally of one category.
        AppServer.route("app_market/getFeed", r -> {
            String cat = r.param("category");
            String from = r.param("startFrom");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject e : listed()) {
                if (!cat.isEmpty() && !cat.equals("0") && !e.optString("cat_id").equals(cat)) continue;
                for (JSONObject f : Store.rows(e.getString("biz_id"), "feed")) items.add(feedItem(e, f));
            }
            items.sort((a, b) -> Double.compare(Customer.number(b.optString("recordID")), Customer.number(a.optString("recordID"))));
            JSONArray out = new JSONArray();
            for (JSONObject f : items) {
                if (!from.isEmpty() && Customer.number(f.optString("recordID")) >= Customer.number(from)) continue;
                if (out.length() < 20) out.put(f);
            }
            return out;
        });
        // ApiClient.sendLike: a like ("1") or unlike ("0") of a feed row; answers its likes count.
        AppServer.route("app_market/setLike", r -> {
            JSONObject f = Customer.findAnywhere("feed", "recordID", r.param("recordID"));
            if (f == null) return "no such record";
            long likes = (long) Customer.number(f.optString("tap_likes")) + (r.param("like").equals("1") ? 1 : -1);
            f.put("tap_likes", String.valueOf(Math.max(0, likes)));
            return f.getString("tap_likes");
        });
        // PackList (ApiClient.getPackData / getPackApps): a pack from settings "packs"
        // ({pack_id, pack_label, pack_* ...}) and the businesses whose "pack_id" is that pack.
        AppServer.route("app_market/getPackData", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : Api.list(Store.settings.optJSONArray("packs"))) {
                if (p.optString("pack_id").equals(r.param("packid"))) out.put(p);
            }
            return out;
        });
        AppServer.route("app_market/getPackApps", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : Store.businesses.values()) {
                if (b.optString("pack_id").equals(r.param("packid"))) out.put(entry(b, ""));
            }
            return out;
        });
    }

    /** A feed row of a business as the legacy news feed reads it. */
    static JSONObject feedItem(JSONObject e, JSONObject f) throws Exception {
        JSONObject item = new JSONObject().put("bizID", e.getString("biz_id")).put("bizIcon", e.getString("biz_icon"))
                .put("bizShortName", e.getString("biz_short_name")).put("cat_id", e.getString("cat_id")).put("cat_name", e.getString("cat_name"))
                .put("headLine", "").put("story", "").put("bodyImage", "").put("tap_likes", "0").put("postTime_date", "");
        for (String k : f.keySet()) item.put(k, f.get(k));
        String story = item.optString("story");
        item.put("story_short", story.length() > 100 ? story.substring(0, 100) : story);
        return item;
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
        // category and sub-category names from the market's categories when the business has none
        for (JSONObject c : Api.list(Store.settings.optJSONArray("marketCategories"))) {
            if (!c.optString("cat_id").equals(e.getString("cat_id"))) continue;
            if (e.getString("cat_name").isEmpty()) e.put("cat_name", c.optString("cat_name"));
            for (JSONObject sub : Api.list(c.optJSONArray("sub_categories"))) {
                if (e.getString("sub_cat_name").isEmpty() && sub.optString("sub_id", sub.optString("sub_cat_id")).equals(e.getString("sub_cat_id"))) {
                    e.put("sub_cat_name", sub.optString("sub_name", sub.optString("sub_cat_name")));
                }
            }
        }
        if (e.getString("lati").isEmpty()) e.put("lati", "0");
        if (e.getString("long").isEmpty()) e.put("long", "0");
        e.put("address", (e.getString("street") + " " + e.getString("house_number") + " " + e.getString("city")).trim());
        // the legacy market's names (com.market lists, near-me and pack rows)
        e.put("biz_address", e.getString("address")).put("description", e.getString("app_description"))
                .put("biz_num_mod", b.optString("biz_num_mod", "0")).put("rating", average(id));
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
        e.put("biz_modules", e.getJSONArray("features").toString());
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
