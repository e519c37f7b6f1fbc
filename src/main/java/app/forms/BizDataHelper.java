package app.forms;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.CustomerGroup;
import com.biz.dataManagement.CustomerObjectInfo;
import com.biz.dataManagement.FriendObject;
import com.biz.dataManagement.FriendObjectInfo;
import com.biz.dataManagement.MembershipObject;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.RecordItem;
import com.biz.dataManagement.ServerResponse;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer.
 *
 * Customer side (static; the reply goes to the listener passed in, over the socket or over HTTP):
 * 600 registerClient (validation SMS), 601 validateCode / loadCustomer by name (sign-in), 659
 * fetchCustomer (on-boarding sign-up), 660 loadCustomer (the customer's data, read by
 * parseCustomer), 666 updateProfile. The customer is kept as a BBCustomerObject; the profile the
 * customer edits is also kept in the local table tbl_customer.
 *
 * Admin side (instance, like BizAdminApi): app_admin.php requests whose reply goes to the
 * CustomerLoadListener: 1 loadGroupCustomers, 2 saveCustomerGroup, 3 fetchCustomers (class date),
 * 4 saveCustomers, 20 loadCustomerData (as a ServerResponse), 21 saveCustomerGroups, 22
 * redeemCoupon / redeemReward, 23 punchCard, 602 fetchCustomers (search). Offline they report 0
 * with the no_internet text.
 */
public class BizDataHelper implements HttpRequestTask.HttpResponseListener {

    public interface CustomerLoadListener {
        void onResult(int requestCode, Object data);
    }

    private static final String CUSTOMER_TABLE = "tbl_customer";

    private final CustomerLoadListener listener;

    public BizDataHelper(CustomerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, String data) {
        if (requestCode == 20) {
            listener.onResult(requestCode, toServerResponse(data));
        } else {
            listener.onResult(requestCode, data);
        }
    }

    // ---------- customer side ----------

    private static String apiUrl(String path) {
        return String.format("%s/api%s/%s", AppUtils.getPreference("paptapUrl"), AppUtils.getPreference("apiVer"), path);
    }

    private static void send(int requestCode, String path, String bizId, HttpRequestTask.HttpResponseListener listener, boolean useSocket, String callerName) {
        String url = apiUrl(path);
        if (useSocket) {
            WebSocketManager.request(url, callerName, requestCode, listener, bizId);
        } else {
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Asks for the customer of this business (the one named by the "customer_server_id"
     * preference, else the device's); the reply comes back as 660 with the customer under
     * responseData.
     */
    public static void loadCustomer(HttpRequestTask.HttpResponseListener listener, String bizId, String callerName, boolean useSocket) {
        send(660, String.format("customer/getCustomerData?bizid=%s&custid=%s", bizId, AppUtils.getPreference("customer_server_id")), bizId, listener, useSocket, callerName);
    }

    /**
     * Signs a guest up under a name; the reply comes back as 601 like validateCode's.
     */
    public static void loadCustomer(HttpRequestTask.HttpResponseListener listener, String bizId, String name, boolean keepAlive, boolean restore, boolean useSocket, String callerName) {
        send(601, String.format("customer/registerGuest?bizid=%s&name=%s&keep_alive=%s", bizId, encode(name), keepAlive ? "1" : "0"), bizId, listener, useSocket, callerName);
    }

    /**
     * Sends the name and phone number; the server texts a validation code. Reply 600
     * (responseData.success).
     */
    public static void registerClient(HttpRequestTask.HttpResponseListener listener, String bizId, String name, String phone, String countryCode, boolean useSocket, String callerName) {
        send(600, String.format("customer/sendValidationCode?bizid=%s&name=%s&phone=%s&country_code=%s", bizId, encode(name), encode(phone), encode(countryCode)),
                bizId, listener, useSocket, callerName);
    }

    /**
     * Sends the validation code, or with restore the code of a found account to take it over.
     * Reply 601 (responseCode; responseData.cust_exist/code or server_customer_id/phone).
     */
    public static void validateCode(HttpRequestTask.HttpResponseListener listener, String bizId, String code, boolean keepAlive, boolean restore, boolean useSocket, String callerName) {
        send(601, String.format("customer/validateCode?bizid=%s&code=%s&keep_alive=%s&restore=%s", bizId, encode(code), keepAlive ? "1" : "0", restore ? "1" : "0"),
                bizId, listener, useSocket, callerName);
    }

    /**
     * Signs the on-boarding customer up with the welcome points. Reply 659
     * (responseData.server_customer_id).
     */
    public static void fetchCustomer(HttpRequestTask.HttpResponseListener listener, String bizId, String points, String callerName, boolean useSocket) {
        send(659, String.format("customer/registerOnBoarding?bizid=%s&points=%s", bizId, encode(points)), bizId, listener, useSocket, callerName);
    }

    /**
     * Posts the edited profile (JSON text); reply 666 to the activity.
     */
    public static void updateProfile(HttpRequestTask.HttpResponseListener activity, String body, String bizId) {
        new HttpRequestTask(666, activity, PaptapApplication.getAppContext())
                .execute(apiUrl(String.format("customer/updateCustomer?bizid=%s", bizId)), bizId, body);
    }

    /**
     * Makes this business the current one before the market opens it: its data is fetched and
     * kept off the main thread.
     */
    public static void selectBiz(String bizId, String callerName, boolean inBackground) {
        Runnable load = () -> LevelParser.loadBizData(Integer.parseInt(bizId));
        if (inBackground) {
            new Thread(load).start();
        } else {
            load.run();
        }
    }

    /**
     * The request URL with the signature added to its query.
     */
    public static String buildRequestData(String url, String signature) {
        return String.format("%s%s%s", url, url.contains("?") ? "&" : "?", signature);
    }

    private static BBCustomerObject findCustomer(String bizId) {
        QueryBuilder<BBCustomerObject> query = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).query();
        query.equal(CustomerObjectInfo.custBizIdProperty, bizId);
        query.and();
        query.equal(CustomerObjectInfo.custIdProperty, AppUtils.getPreference("customer_server_id"));
        return query.build().findFirst();
    }

    /**
     * Whether this business's customer has signed in with a validated phone.
     */
    public static boolean isRegistered(String bizId) {
        BBCustomerObject customer = findCustomer(bizId);
        return customer != null && "1".equals(customer.getCustValidPhone());
    }

    /**
     * The stored first name of the business's customer, or "".
     */
    public static String getNickname(String bizId, String customerId) {
        QueryBuilder<BBCustomerObject> query = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).query();
        query.equal(CustomerObjectInfo.custBizIdProperty, bizId);
        query.and();
        query.equal(CustomerObjectInfo.custIdProperty, customerId);
        BBCustomerObject customer = query.build().findFirst();
        return customer == null || customer.getCustFirstName() == null ? "" : customer.getCustFirstName();
    }

    /**
     * Copies the customer reply into customer: ids, the cust_* fields, membership and badges.
     */
    public static void parseCustomer(JSONObject json, BBCustomerObject customer) {
        try {
            customer.setCustId(json.optString("cust_id"));
            customer.setCustBizId(json.optString("cust_biz_id"));
            customer.setCustRegDate(json.optString("cust_reg_date"));
            customer.setCustBigPic(json.optString("cust_big_pic"));
            customer.setCustLati(json.optString("cust_lati"));
            customer.setCustLongt(json.optString("cust_longt"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("cust_") && !(json.get(key) instanceof JSONObject) && !(json.get(key) instanceof JSONArray)) {
                    customer.setProperty(key, json.getString(key));
                }
            }
            if (json.optJSONObject("membership") != null) {
                customer.getMembership().setTarget(parseMembership(json.getJSONObject("membership")));
            }
            if (json.optJSONObject("badges") != null) {
                customer.setBadges(parseBadges(json.getJSONObject("badges")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Badge counts by name ("chat", "notifications", "benefits" ...).
     */
    public static ArrayMap<String, String> parseBadges(JSONObject json) throws JSONException {
        ArrayMap<String, String> badges = new ArrayMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            badges.put(key, json.getString(key));
        }
        return badges;
    }

    public static MembershipObject parseMembership(JSONObject json) {
        MembershipObject membership = new MembershipObject();
        membership.setTotalPoints(json.optInt("total_points"));
        membership.setCurrentPoints(json.optInt("current_points"));
        membership.setCurrentLevel(json.optInt("current_level"));
        membership.setMembershipName(json.optString("membership_name"));
        membership.setMembershipColor(json.optString("membership_color"));
        membership.setMembershipTextColor(json.optString("membership_text_color"));
        membership.setMembershipBenefits(json.optJSONArray("membership_benefits") != null ? json.optJSONArray("membership_benefits") : new JSONArray());
        membership.setNextMembershipName(json.optString("next_membership_name"));
        membership.setNextMembershipPointLeft(json.optInt("next_membership_point_left"));
        membership.setMembershipNotes(json.optString("membership_notes"));
        membership.setMembershipDiscount(json.optInt("membership_discount"));
        membership.setPointsForNextMembership(json.optString("points_for_next_membership"));
        membership.setNextMembershipBackColor(json.optString("next_membership_back_color"));
        return membership;
    }

    /**
     * The friends the customer brought to this business; they replace the stored ones.
     */
    public static ArrayList<FriendObject> parseFriends(String bizId, JSONArray friends) throws JSONException {
        Box<FriendObject> box = PaptapApplication.getBoxStore().boxFor(FriendObject.class);
        box.remove(loadFriends(bizId));
        ArrayList<FriendObject> list = new ArrayList<>();
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            FriendObject friend = new FriendObject();
            friend.setFrBizId(bizId);
            friend.setName(f.optString("name"));
            friend.setRegistrationDate(f.optString("registration_date"));
            friend.setEarnedPoints(f.optInt("earned_points"));
            list.add(friend);
        }
        box.put(list);
        return list;
    }

    public static ArrayList<FriendObject> loadFriends(String bizId) {
        QueryBuilder<FriendObject> query = PaptapApplication.getBoxStore().boxFor(FriendObject.class).query();
        query.equal(FriendObjectInfo.frBizIdProperty, bizId);
        return new ArrayList<>(query.build().find());
    }

    /**
     * Keeps the shipping details of the order on the current customer.
     */
    public static void saveCustomerDetails(String customerId, PTOrderObject order) {
        BBCustomerObject customer = BizDataManager.currentCustomer;
        customer.setCustShipName(order.getShipName());
        customer.setCustShipEmail(order.getCustEmail());
        customer.setCustShipPhone(order.getShipPhone());
        customer.setCustShipAddress1(order.getShipAddress1());
        customer.setCustShipAddress2(order.getShipAddress2());
        customer.setCustShipCity(order.getShipCity());
        customer.setCustShipState(order.getShipState());
        customer.setCustShipZip(order.getShipZip());
        customer.setCustShipCountry(order.getShipCountry());
        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(customer);
    }

    // ---------- the local profile row (tbl_customer) ----------

    private static DbHelper dbHelper;

    private static synchronized DbHelper db() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(PaptapApplication.getAppContext());
        }
        return dbHelper;
    }

    /**
     * The stored profile row of this business's customer, moved to its first row.
     */
    public static Cursor getCustomerCursor(String bizId, String table) {
        Cursor cursor = db().getReadableDatabase().rawQuery(String.format("SELECT * FROM %s WHERE cust_biz_id = ?", table), new String[]{bizId});
        cursor.moveToFirst();
        return cursor;
    }

    /** Whether the customer the app loaded (BizDataManager.currentCustomer) is this business's. */
    public static boolean customerExists(String bizId) {
        return BizDataManager.currentCustomer != null && bizId.equals(BizDataManager.currentCustomer.getCustBizId());
    }

    public static String getCustomerName(String bizId, String customerId) {
        Cursor cursor = db().getReadableDatabase().rawQuery("SELECT cust_first_name FROM tbl_customer WHERE cust_biz_id = ? AND cust_id = ?", new String[]{bizId, customerId});
        String name = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return name;
    }

    /**
     * Inserts the profile row; fields and values are the caller's comma-joined column list and
     * quoted values.
     */
    public static void insertCustomer(String bizId, String customerId, String fields, String values) {
        db().getWritableDatabase().execSQL(String.format("INSERT INTO tbl_customer (cust_biz_id, cust_id, %s) VALUES (?, ?, %s)", fields, values), new Object[]{bizId, customerId});
    }

    /**
     * Updates the profile row with the caller's "column=value" assignments (a value as the caller
     * writes it for SQL: quotes doubled, or 'quoted'); the values go in as parameters.
     */
    public static void updateCustomer(String bizId, String customerId, List<String> assignments) {
        List<String> columns = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (String a : assignments) {
            String value = a.substring(a.indexOf('=') + 1);
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) value = value.substring(1, value.length() - 1);
            columns.add(a.substring(0, a.indexOf('=')) + " = ?");
            args.add(value.replace("''", "'"));
        }
        args.add(bizId);
        args.add(customerId);
        db().getWritableDatabase().execSQL(String.format("UPDATE tbl_customer SET %s WHERE cust_biz_id = ? AND cust_id = ?", AppUtils.join(columns)), args.toArray());
    }

    // ---------- admin side ----------

    private void adminRequest(int requestCode, String action, String bizId, String params, String body) {
        if (!AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            listener.onResult(0, PaptapApplication.getAppContext().getString(R.string.no_internet));
            return;
        }
        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), action, bizId, params);
        if (body == null) {
            new HttpRequestTask(requestCode, this, PaptapApplication.getAppContext()).execute(url, bizId);
        } else {
            new HttpRequestTask(requestCode, this, PaptapApplication.getAppContext()).execute(url, bizId, body);
        }
    }

    private static String checkedList(ArrayList<RecordItem> customers) {
        JSONArray array = new JSONArray();
        for (RecordItem customer : customers) {
            try {
                array.put(new JSONObject().put("cust_id", customer.getCode()).put("checked", customer.isActive() ? "1" : "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return String.format("data=%s", array.toString());
    }

    /**
     * Customers of the business, a page at a time (type 1 = all), filtered by the search text.
     * Reply 602: {rows: [{customer_data: [...]}]}.
     */
    public void fetchCustomers(String bizId, int existingItems, int type, String search) {
        adminRequest(602, "getCustomers", bizId, String.format("&existingItems=%d&type=%d&search=%s", existingItems, type, encode(search)), null);
    }

    /**
     * Customers booked on a class date. Reply 3: a JSON array of customers.
     */
    public void fetchCustomers(String bizId, String dateId) {
        adminRequest(3, "getDateCustomers", bizId, "&dateid=" + dateId, null);
    }

    public void saveCustomers(String bizId, String dateId, ArrayList<RecordItem> customers, String classId) {
        adminRequest(4, "saveDateCustomers", bizId, String.format("&dateid=%s&classid=%s", dateId, classId), checkedList(customers));
    }

    public void loadGroupCustomers(String bizId, String groupId) {
        adminRequest(1, "getGroupCustomers", bizId, "&groupid=" + groupId, null);
    }

    public void saveCustomerGroup(String bizId, String groupId, ArrayList<RecordItem> customers) {
        adminRequest(2, "saveGroupCustomers", bizId, "&groupid=" + groupId, checkedList(customers));
    }

    /**
     * The groups one customer belongs to: data=[{"group_id","checked"}]. Reply 21.
     */
    public void saveCustomerGroups(String bizId, String customerId, ArrayList<CustomerGroup> groups) {
        JSONArray array = new JSONArray();
        for (CustomerGroup group : groups) {
            try {
                array.put(new JSONObject().put("group_id", group.getId()).put("checked", group.isSelected() ? "1" : "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adminRequest(21, "saveCustomerGroups", bizId, "&customerid=" + customerId, String.format("data=%s", array.toString()));
    }

    /**
     * Everything about one customer; the reply goes to the listener as a ServerResponse (20).
     */
    public void loadCustomerData(String bizId, String customerId) {
        adminRequest(20, "getCustomerData", bizId, "&customerid=" + customerId, null);
    }

    public void redeemCoupon(String bizId, String type, String code, String customerId) {
        adminRequest(22, "redeemCoupon", bizId, String.format("&code=%s&customerid=%s", encode(code), customerId), null);
    }

    public void redeemReward(String bizId, String type, String code, String customerId) {
        adminRequest(22, "redeemReward", bizId, String.format("&code=%s&customerid=%s", encode(code), customerId), null);
    }

    /**
     * Adds a stamp to the customer's card. Reply 23: {result: 0 refused / 1 / 2 full / 3 new card
     * id in message, message}.
     */
    public void punchCard(String bizId, String customerCardId, Object cardId, Object customerId) {
        adminRequest(23, "punchCard", bizId, String.format("&customer_card_id=%s&card_id=%s&customerid=%s", customerCardId, cardId, customerId), null);
    }

    private static ServerResponse toServerResponse(String data) {
        ServerResponse response = new ServerResponse();
        try {
            JSONObject json = new JSONObject(data);
            response.setResponse(json);
            response.setMeetings(arrayOf(json, "meetings"));
            response.setOrders(arrayOf(json, "orders"));
            response.setLoyaltyCards(arrayOf(json, "loyalty_cards"));
            response.setCoupons(arrayOf(json, "coupons"));
            response.setNotices(arrayOf(json, "groups"));
            response.setChatMessages(arrayOf(json, "chat"));
            response.setLoyaltyList(arrayOf(json, "loyalty_list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    private static JSONArray arrayOf(JSONObject json, String key) {
        return json.optJSONArray(key) != null ? json.optJSONArray(key) : new JSONArray();
    }

    /**
     * Customer rows as list items: code = cust_id, category = name, imageUrl = email, startDate =
     * last seen, count = last message date, total = last message, amount = unread messages.
     */
    public static ArrayList<RecordItem> parseCustomers(JSONArray rows) {
        ArrayList<RecordItem> customers = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) {
                continue;
            }
            RecordItem customer = new RecordItem();
            customer.setCode(row.optString("cust_id"));
            customer.setTitle(row.optString("cust_id"));
            customer.setName(row.optString("cust_pic"));
            customer.setCategory(row.optString("cust_first_name"));
            customer.setImageUrl(row.optString("cust_email"));
            customer.setStartDate(row.optString("cust_last_seen"));
            customer.setPhone(row.optString("cust_phone2"));
            customer.setMobile(row.optString("cust_phone1"));
            customer.setStatus(row.optString("cust_status"));
            customer.setCount(row.optString("last_message_date"));
            customer.setTotal(row.optString("last_message"));
            customer.setAmount(row.optString("unread"));
            customer.setActive("1".equals(row.optString("checked")));
            customers.add(customer);
        }
        return customers;
    }
}
