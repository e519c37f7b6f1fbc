package devTools;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.biz.dataManagement.ContactInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.json.JSONTokener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;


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

    /**
     * Creates the app the creation wizard gathered (POST app_admin.php?action=register, or addApp
     * for a signed-in owner): the reply's responseCode ("-1"/"-2" with responseMessage on failure)
     * and responseAppData, the text of {biz_id, owner_id, biz_num_mod, biz_first_id,
     * biz_short_name, ms_view_type, biz_layout}.
     */
    public static JSONObject request(ContactInfo info, Context context) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("reg_user", info.getAdminEmail());
        body.put("reg_pass", info.getAdminPassword());
        body.put("reg_name", info.getLastResponseText());
        body.put("ownerid", info.getAdminId());
        body.put("biz_category", info.getPendingKey());
        body.put("biz_short_name", info.getPendingValue());
        body.put("plan", info.getLastRequestUrl());
        body.put("section", info.getLastSectionName());
        body.put("fb_page_id", info.getPageId());
        body.put("account_type", info.getAccountType());
        String url = String.format("%s/api/app_admin.php?action=%s", AppUtils.getPreference("paptapUrl", context), info.getRegisterAction());
        return new JSONObject(sendRequest(url, null, AppConfig.JsonUtils.toRequestString(body, true), context));
    }

    /** POSTs body to url (signed with signatureInput, as HttpRequestTask does) and returns the reply. */
    public static String sendRequest(String url, String signatureInput, String body, Context context) {
        return new HttpRequestTask(context).doInBackground(url, signatureInput, body);
    }

    //------------------------------------------------------------------------------------------
    // The market (GET app_market.php?action=...). Lists come back as rows of text values; a list
    // of businesses or feed items with nothing in it is one row whose id is "error", which the
    // screens take as "no results".

    /** The market's categories: rows cat_id, cat_name (action getCategoryList). */
    public static ArrayList<HashMap<String, String>> fetchMarketRows(Context context) throws IOException, JSONException {
        return rows(market(context, "getCategoryList", ""), null);
    }

    /** The sub-categories of a category: rows sub_cat_id, sub_cat_name, biz_count. */
    public static ArrayList<HashMap<String, String>> fetchSecondaryRows(String categoryId, Context context) throws IOException, JSONException {
        return rows(market(context, "getSubCategoryList", "category=" + Uri.encode(categoryId)), null);
    }

    /** The businesses of a sub-category (market rows: biz_id, biz_short_name, biz_icon, cat_name ...). */
    public static ArrayList<HashMap<String, String>> fetchTertiaryRows(String subCategoryId, Context context) throws IOException, JSONException {
        return rows(market(context, "search", "qs=&startFrom=0&subCatId=" + Uri.encode(subCategoryId)), "biz_id");
    }

    /** The businesses whose name or description hold the text. */
    public static ArrayList<HashMap<String, String>> searchBizRows(String text, Context context) throws IOException, JSONException {
        return rows(market(context, "search", "startFrom=0&subCatId=0&qs=" + Uri.encode(text)), "biz_id");
    }

    /**
     * The businesses of a category ("0" = all) within distance (in unit "km" or "mile") of the
     * device's last location.
     */
    public static ArrayList<HashMap<String, String>> fetchNearbyRows(String categoryId, String distance, String unit, Context context) throws IOException, JSONException {
        return rows(market(context, "nearMe", String.format("category=%s&distance=%s&unit=%s&lat=%s&lng=%s", Uri.encode(categoryId),
                Uri.encode(distance), Uri.encode(unit), AppConfig.JsonUtils.latitude, AppConfig.JsonUtils.longitude)), "biz_id");
    }

    /** The average rating of a business, as text ("0" when unrated). */
    public static String getBizRating(String bizId, Context context) throws IOException, JSONException {
        return new JSONObject(market(context, "bizInfo", "bizid=" + Uri.encode(bizId))).optString("user_rating", "0");
    }

    /** Rates a business (1-5); the reply is the business's new average rating. */
    public static String submitRating(String bizId, float rating, Context context) throws IOException {
        try {
            return new JSONObject(market(context, "setRating", String.format("bizid=%s&rating=%s", Uri.encode(bizId), rating))).getString("avarage");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Redeems a coupon: sends its id, title, the request parameters (its "items"), amount, the
     * business and the redeem code. The reply is "ok" or the error text.
     */
    public static String sendRedeemRequest(String couponId, String title, HashMap params, String amount, String bizId, String redeemCode, Context context) throws IOException {
        StringBuilder filter = new StringBuilder(String.format("couponid=%s&title=%s&amount=%s&bizid=%s&redeemCode=%s", Uri.encode(couponId),
                Uri.encode(title), Uri.encode(amount), Uri.encode(bizId), Uri.encode(redeemCode)));
        for (Object key : params.keySet()) {
            filter.append('&').append(Uri.encode(String.valueOf(key))).append('=').append(Uri.encode(String.valueOf(params.get(key))));
        }
        return read(new HttpRequestTask(context).requestApiWithFilter("app_market", "redeemCoupon", filter.toString())).trim();
    }

    /**
     * The market's coupons after the coupon startFrom ("0" = from the first), for the legacy
     * coupons tab; none give one coupon whose id is "error".
     */
    public static ArrayList<com.biz.dataManagement.PTCouponObject> fetchCoupons(String startFrom, Context context) throws IOException, JSONException {
        JSONArray rows = new JSONArray(market(context, "getCoupons", "startFrom=" + Uri.encode(startFrom)));
        ArrayList<com.biz.dataManagement.PTCouponObject> coupons = app.forms.CouponParser.parseCoupons(rows);
        for (int i = 0; i < coupons.size(); i++) coupons.get(i).setCategoryName(rows.getJSONObject(i).optString("cat_name"));
        if (coupons.isEmpty()) {
            coupons.add(new com.biz.dataManagement.PTCouponObject());
            coupons.get(0).setRecordId("error");
        }
        return coupons;
    }

    /** Removes a business from this device's apps: "ok", or the server's error text. */
    public static String removeBiz(String bizId, Context context) throws IOException, JSONException {
        JSONObject reply = new JSONObject(market(context, "removeApp", "bizid=" + Uri.encode(bizId)));
        if (!reply.optString("responseCode").equals("1")) return reply.optString("responseMessage");
        // and its rows on this device (favorites lists, offline launch)
        android.database.sqlite.SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
        try {
            db.execSQL("DELETE FROM tbl_favorites WHERE biz_id=?", new Object[]{bizId});
            db.execSQL("DELETE FROM tbl_biz_module WHERE bm_biz_id=?", new Object[]{bizId});
            db.execSQL("DELETE FROM tbl_mod_struct WHERE ms_biz_id=?", new Object[]{bizId});
        } finally {
            db.close();
        }
        return "ok";
    }

    /**
     * A page of the market's news feed (rows recordID, headLine, story, bizIcon, bizShortName,
     * tap_likes, bizID, cat_id, cat_name, bodyImage, postTime_date), the items after lastRecordId
     * ("" = from the newest). A later page with nothing in it is the "error" row.
     */
    public static LinkedList<HashMap<String, String>> loadFeed(String category, String lastRecordId, Context context) throws IOException, JSONException {
        ArrayList<HashMap<String, String>> rows = rows(market(context, "getFeed", String.format("category=%s&startFrom=%s", Uri.encode(category), Uri.encode(lastRecordId))),
                lastRecordId.isEmpty() ? null : "recordID");
        return new LinkedList<>(rows);
    }

    /** Likes ("1") or unlikes ("0") a feed item; the reply is its new likes count. */
    public static String sendLike(String recordId, String likeState, Context context) throws IOException {
        return read(new HttpRequestTask(context).requestApiWithFilter("app_market", "setLike", String.format("recordID=%s&like=%s", Uri.encode(recordId), Uri.encode(likeState)))).trim();
    }

    /** The settings of an app pack: one row of pack_* keys. */
    public static ArrayList<HashMap<String, Object>> getPackData(String packId, Context context) throws IOException, JSONException {
        ArrayList<HashMap<String, Object>> packs = new ArrayList<>();
        for (HashMap<String, String> row : rows(market(context, "getPackData", "packid=" + Uri.encode(packId)), null)) {
            packs.add(new HashMap<String, Object>(row));
        }
        return packs;
    }

    /** The apps of a pack: rows biz_id, biz_icon, biz_short_name, biz_first_id, biz_num_mod, ms_view_type, biz_layout. */
    public static ArrayList<HashMap<String, String>> getPackApps(String packId, Context context) throws IOException, JSONException {
        return rows(market(context, "getPackApps", "packid=" + Uri.encode(packId)), "biz_id");
    }

    //------------------------------------------------------------------------------------------

    /**
     * The pushes of a business newer than featuredId (GET {paptapUrl}/api{apiVer}/biz/getPushData):
     * key "push" holds the text of {"featured": [push rows]}, "" when there are none.
     */
    public static JSONObject getPushData(String bizId, String type, String phoneCode, String reminderId, String featuredId, String phone, Context context) throws IOException, JSONException {
        return new JSONObject(read(HttpRequestTask.fetchSignedUrl(String.format("%s/api%s/biz/getPushData?bizid=%s&type=%s&phoneCode=%s&reminderID=%s&featuredID=%s&phone=%s",
                AppUtils.getPreference("paptapUrl", context), AppUtils.getPreference("apiVer", context), Uri.encode(bizId), Uri.encode(type),
                Uri.encode(phoneCode), Uri.encode(reminderId), Uri.encode(featuredId), Uri.encode(phone)))));
    }

    //------------------------------------------------------------------------------------------
    // Social feeds (SocialFragment): items as SocialFeedAdapter reads them, every key present;
    // the last item's NextPageUrl is what the next page's call takes.

    /**
     * A page of a Facebook page's feed from the Graph url. token is the signed-in user's id (the
     * items that user likes get selfLike "yes"); pageId stands for a post without a sender.
     */
    public static LinkedList<HashMap<String, String>> fetchWithToken(String url, String token, String pageId) throws IOException, JSONException {
        LinkedList<HashMap<String, String>> items = new LinkedList<>();
        if (url == null || url.isEmpty()) {
            return items;
        }
        // The app token's "|" goes encoded: a URI may not hold it.
        JSONObject reply = new JSONObject(read(new HttpRequestTask(null).fetchUrl(url.replace("|", "%7C"))));
        JSONArray data = reply.optJSONArray("data");
        String next = reply.optJSONObject("paging") != null ? reply.getJSONObject("paging").optString("next") : "";
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject post = data.getJSONObject(i);
            HashMap<String, String> item = socialItem("facebook", next);
            JSONObject from = post.optJSONObject("from");
            JSONObject likes = post.optJSONObject("likes");
            item.put("object_id", post.optString("object_id", post.optString("id")));
            item.put("message", post.optString("message"));
            item.put("story", post.optString("story"));
            item.put("caption", post.optString("caption"));
            item.put("description", post.optString("description"));
            item.put("name", from != null ? from.optString("name") : post.optString("name"));
            item.put("fromid", from != null ? from.optString("id") : pageId);
            item.put("link", post.optString("link"));
            item.put("created_time", post.optString("created_time"));
            item.put("type", post.optString("type"));
            item.put("status_type", post.optString("status_type"));
            item.put("mediaUrlString", post.optString("picture"));
            item.put("videoSource", post.optString("source"));
            item.put("likesCount", likes != null && likes.optJSONObject("summary") != null ? likes.getJSONObject("summary").optString("total_count", "0") : "0");
            JSONArray likers = likes != null ? likes.optJSONArray("data") : null;
            for (int j = 0; likers != null && j < likers.length(); j++) {
                if (likers.getJSONObject(j).optString("id").equals(token)) {
                    item.put("selfLike", "yes");
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * A page (from 1) of a Twitter account's tweets, through twitter4j with the app's bearer
     * token (credentials). NextPageUrl is the next page's number.
     */
    public static LinkedList<HashMap<String, String>> fetchPages(String handle, int page, String credentials) throws TwitterException {
        Twitter twitter = new TwitterFactory(new ConfigurationBuilder().setApplicationOnlyAuthEnabled(true)
                .setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY").setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET").build()).getInstance();
        twitter.setOAuth2Token(new OAuth2Token("bearer", credentials));
        LinkedList<HashMap<String, String>> items = new LinkedList<>();
        for (Status status : twitter.getUserTimeline(handle, new Paging(page, 20))) {
            HashMap<String, String> item = socialItem("twitter", String.valueOf(page + 1));
            item.put("object_id", String.valueOf(status.getId()));
            item.put("message", status.getText());
            item.put("name", status.getUser().getName());
            item.put("fromid", status.getUser().getProfileImageURL());
            item.put("created_time", String.valueOf(status.getCreatedAt().getTime() / 1000));
            item.put("type", "status");
            if (status.getMediaEntities().length > 0) {
                item.put("type", "photo");
                item.put("mediaUrlString", status.getMediaEntities()[0].getMediaURL());
            }
            if (status.getURLEntities().length > 0) {
                item.put("link", status.getURLEntities()[0].getExpandedURL());
            }
            item.put("likesCount", String.valueOf(status.getFavoriteCount()));
            item.put("tweetCount", String.valueOf(status.getRetweetCount()));
            item.put("selfLike", status.isFavorited() ? "yes" : "no");
            item.put("selfTweet", status.isRetweeted() ? "yes" : "no");
            items.add(item);
        }
        return items;
    }

    /**
     * A page of an Instagram account's media from the app server's getInstagram url
     * (responseData: data[], pagination.next_max_id, which is the next page's max_id).
     */
    public static LinkedList<HashMap<String, String>> fetchJson(String url) throws IOException, JSONException {
        JSONObject reply = new JSONObject(read(new HttpRequestTask(null).fetchUrl(url)));
        if (reply.optJSONObject("responseData") != null) {
            reply = reply.getJSONObject("responseData");
        }
        JSONArray data = reply.optJSONArray("data");
        String next = reply.optJSONObject("pagination") != null ? reply.getJSONObject("pagination").optString("next_max_id") : "";
        LinkedList<HashMap<String, String>> items = new LinkedList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject media = data.getJSONObject(i);
            HashMap<String, String> item = socialItem("instagram", next);
            JSONObject user = media.optJSONObject("user") != null ? media.getJSONObject("user") : new JSONObject();
            item.put("object_id", media.optString("id"));
            item.put("message", media.optJSONObject("caption") != null ? media.getJSONObject("caption").optString("text") : "");
            item.put("name", user.optString("full_name", user.optString("username")));
            item.put("fromid", user.optString("profile_picture"));
            item.put("created_time", media.optString("created_time"));
            item.put("link", media.optString("link"));
            item.put("likesCount", media.optJSONObject("likes") != null ? media.getJSONObject("likes").optString("count", "0") : "0");
            item.put("type", media.optString("type").equals("video") ? "video" : "photo");
            item.put("status_type", media.optString("type").equals("video") ? "added_video" : "");
            item.put("mediaUrlString", standardUrl(media.optJSONObject("images")));
            item.put("videoSource", standardUrl(media.optJSONObject("videos")));
            items.add(item);
        }
        return items;
    }

    /**
     * A page of a Google+ account's public activities from url; pageToken ("" = first page) is
     * the previous page's NextPageUrl.
     */
    public static LinkedList<HashMap<String, String>> fetchJsonWithPrefix(String pageToken, String url) throws IOException, JSONException {
        String pageUrl = pageToken == null || pageToken.isEmpty() ? url : String.format("%s&pageToken=%s", url, Uri.encode(pageToken));
        JSONObject reply = new JSONObject(read(new HttpRequestTask(null).fetchUrl(pageUrl)));
        JSONArray data = reply.optJSONArray("items");
        LinkedList<HashMap<String, String>> items = new LinkedList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject activity = data.getJSONObject(i);
            HashMap<String, String> item = socialItem("googleplus", reply.optString("nextPageToken"));
            JSONObject actor = activity.optJSONObject("actor") != null ? activity.getJSONObject("actor") : new JSONObject();
            JSONObject object = activity.optJSONObject("object") != null ? activity.getJSONObject("object") : new JSONObject();
            item.put("object_id", activity.optString("id"));
            item.put("name", actor.optString("displayName"));
            item.put("fromid", actor.optJSONObject("image") != null ? actor.getJSONObject("image").optString("url") : "");
            item.put("message", object.optString("content", activity.optString("title")));
            item.put("link", activity.optString("url"));
            item.put("likesCount", object.optJSONObject("plusoners") != null ? object.getJSONObject("plusoners").optString("totalItems", "0") : "0");
            item.put("created_time", seconds(activity.optString("published")));
            item.put("type", "status");
            JSONArray attachments = object.optJSONArray("attachments");
            if (attachments != null && attachments.length() > 0) {
                JSONObject attachment = attachments.getJSONObject(0);
                item.put("type", attachment.optString("objectType").equals("article") ? "link" : attachment.optString("objectType"));
                item.put("caption", attachment.optString("displayName"));
                item.put("mediaUrlString", attachment.optJSONObject("image") != null ? attachment.getJSONObject("image").optString("url") : "");
                if (attachment.optString("objectType").equals("article")) {
                    item.put("link", attachment.optString("url"));
                }
            }
            items.add(item);
        }
        return items;
    }

    /** The Yelp reviews of a business from the app server's getYelp url (responseData: [review]). */
    public static LinkedList<HashMap<String, String>> fetchList(String url) throws IOException, JSONException {
        String reply = read(new HttpRequestTask(null).fetchUrl(url)).trim();
        JSONArray data = reply.startsWith("[") ? new JSONArray(reply) : new JSONObject(reply).optJSONArray("responseData");
        LinkedList<HashMap<String, String>> items = new LinkedList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject review = data.getJSONObject(i);
            HashMap<String, String> item = socialItem("yelp", "");
            JSONObject user = review.optJSONObject("user") != null ? review.getJSONObject("user") : new JSONObject();
            item.put("object_id", review.optString("id"));
            item.put("message", review.optString("excerpt", review.optString("text")));
            item.put("name", user.optString("name"));
            item.put("fromid", user.optString("image_url"));
            item.put("rateimg", review.optString("rating_image_url"));
            item.put("likesCount", review.optString("rating", "0"));
            item.put("link", review.optString("url"));
            item.put("created_time", review.optString("time_created"));
            item.put("type", "status");
            items.add(item);
        }
        return items;
    }

    //------------------------------------------------------------------------------------------

    /** GET app_market.php?action=&lt;action&gt;&amp;&lt;filter&gt; (signed); the reply text. */
    private static String market(Context context, String action, String filter) throws IOException {
        return read(new HttpRequestTask(context).requestApiWithFilter("app_market", action, filter));
    }

    /**
     * The rows of a reply (a JSON array, or an object's "data" / "rows" array, or the object
     * itself) as text maps. With idKey, no rows give one row whose idKey is "error".
     */
    private static ArrayList<HashMap<String, String>> rows(String reply, String idKey) throws JSONException {
        Object parsed = new JSONTokener(reply).nextValue();
        JSONArray array;
        if (parsed instanceof JSONArray) {
            array = (JSONArray) parsed;
        } else {
            JSONObject object = (JSONObject) parsed;
            array = object.optJSONArray("data") != null ? object.getJSONArray("data")
                    : object.optJSONArray("rows") != null ? object.getJSONArray("rows") : new JSONArray().put(object);
        }
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, row.optString(key));
            }
            rows.add(map);
        }
        if (rows.isEmpty() && idKey != null) {
            HashMap<String, String> none = new HashMap<>();
            none.put(idKey, "error");
            rows.add(none);
        }
        return rows;
    }

    /** A social item of a network with every key SocialFeedAdapter reads. */
    private static HashMap<String, String> socialItem(String network, String nextPage) {
        HashMap<String, String> item = new HashMap<>();
        for (String key : new String[]{"object_id", "message", "story", "caption", "description", "name", "fromid", "link",
                "created_time", "type", "status_type", "mediaUrlString", "videoSource", "likesCount", "tweetCount", "rateimg"}) {
            item.put(key, "");
        }
        item.put("network", network);
        item.put("selfLike", "no");
        item.put("selfTweet", "no");
        item.put("NextPageUrl", nextPage == null ? "" : nextPage);
        return item;
    }

    /** images/videos.standard_resolution.url of an Instagram media, or "". */
    private static String standardUrl(JSONObject resolutions) {
        JSONObject standard = resolutions == null ? null : resolutions.optJSONObject("standard_resolution");
        return standard == null ? "" : standard.optString("url");
    }

    /** An RFC 3339 time ("2014-05-01T10:00:00.000Z") in epoch seconds, or "". */
    private static String seconds(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return String.valueOf(format.parse(time.substring(0, 19)).getTime() / 1000);
        } catch (Exception e) {
            return "";
        }
    }

    /** The reply, or IOException when the request failed (HttpRequestTask gives null then). */
    private static String read(String reply) throws IOException {
        if (reply == null) {
            throw new IOException("request failed");
        }
        return reply;
    }
}
