package app.forms;

import android.app.Activity;
import android.net.Uri;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BBPZPunchPassObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.PTBenefitObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.global.PaptapApplication;

import java.util.ArrayList;
import java.util.Map;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;
import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's personal zone: the badge counters kept on the customer (one per tab:
 * notifications, chat, appointments, benefits, orders, requests, documents ...), the requests that
 * fill the tabs, and the stored benefits, subscriptions, punch passes and reward cards.
 *
 * sendRequest asks for one tab ("benefits" 1001, "meetings" 1002, "wishlist" 1003, "orders" 1004,
 * "requests" 1005, "documents" 1006, "subscriptions" 1007, "punchpasses" 1008, "points" 1009,
 * "push" 1010/1011: the caller passes the code); loadPage pages the points history (617);
 * redeemSubscription answers 651; setBadgeState 626.
 */
public class BadgeHelper {

    /**
     * One page of the points history and whether more pages follow.
     */
    public interface HistoryCallback {
        void onHistoryLoaded(ArrayList<ItemState> results, boolean hasMore);
    }

    private static String apiUrl(String path) {
        return String.format("%s/api%s/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), path);
    }

    private static void request(int requestCode, String url, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        String bizId = BizDataManager.currentBiz.getBizid();
        if (isSocket) {
            WebSocketManager.request(url, callerName, requestCode, listener, bizId);
        } else {
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    // ---------- badges ----------

    private static void saveCustomer(BBCustomerObject customer) {
        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(customer);
    }

    private static androidx.collection.ArrayMap<String, String> badges() {
        BBCustomerObject customer = BizDataManager.currentCustomer;
        if (customer.getBadges() == null) {
            customer.setBadges(new androidx.collection.ArrayMap<String, String>());
        }
        return customer.getBadges();
    }

    private static int count(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void incrementBadge(String name) {
        androidx.collection.ArrayMap<String, String> badges = badges();
        badges.put(name, String.valueOf(count(badges.get(name)) + 1));
        saveCustomer(BizDataManager.currentCustomer);
    }

    public static int getTotalCount() {
        if (BizDataManager.currentCustomer == null) {
            return 0;
        }
        int total = 0;
        androidx.collection.ArrayMap<String, String> badges = badges();
        for (int i = 0; i < badges.size(); i++) {
            total += count(badges.valueAt(i));
        }
        return total;
    }

    public static void removeBadge(String name) {
        badges().remove(name);
        saveCustomer(BizDataManager.currentCustomer);
    }

    /**
     * Sets the tab's badge (cleared when state is false) and reports it to the server.
     */
    public static void setBadgeState(String name, boolean state, String callerName) {
        androidx.collection.ArrayMap<String, String> badges = badges();
        if (!state) {
            badges.put(name, "0");
        }
        saveCustomer(BizDataManager.currentCustomer);
        request(626, apiUrl(String.format("customer/setBadge?bizid=%s&badge=%s&state=%s", BizDataManager.currentBiz.getBizid(), name, state ? "1" : "0")), null, false, callerName);
    }

    // ---------- tab requests ----------

    public static void sendRequest(HttpRequestTask.HttpResponseListener listener, String type, Map<String, String> params, int requestCode, boolean isSocket, String callerName) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append('&').append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
        }
        request(requestCode, apiUrl(String.format("customer/getPersonalZoneData?bizid=%s&type=%s%s", BizDataManager.currentBiz.getBizid(), type, query)), listener, isSocket, callerName);
    }

    /**
     * The next page of the points history, from offset: responseData "history" rows (ItemState
     * keys, see PointsShopDialog.parseItem) and "has_more".
     */
    public static void loadPage(final HistoryCallback callback, boolean isSocket, String callerName, int offset) {
        request(617, apiUrl(String.format("customer/getPointsHistory?bizid=%s&offset=%s", BizDataManager.currentBiz.getBizid(), offset)), (requestCode, response) -> {
            ArrayList<ItemState> results = new ArrayList<>();
            boolean hasMore = false;
            try {
                JSONObject data = new JSONObject(response).getJSONObject("responseData");
                results = PointsShopDialog.parseItems(data.getJSONArray("history"));
                hasMore = data.optString("has_more", "0").equals("1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onHistoryLoaded(results, hasMore);
        }, isSocket, callerName);
    }

    /**
     * Uses one entry of the customer's subscription (csub_id) at the business; the activity gets 651.
     */
    public static void redeemSubscription(Activity activity, int subscriptionId, String bizId) {
        new HttpRequestTask(651, (HttpRequestTask.HttpResponseListener) activity, PaptapApplication.getAppContext())
                .execute(apiUrl(String.format("customer/redeemSubscription?bizid=%s&csub_id=%s", bizId, subscriptionId)), bizId);
    }

    // ---------- benefits ----------

    /**
     * Replaces the business's benefits: each entry {benefit_id, reward_id, type, date, data} keeps
     * a PTBenefitObject and, from its "data", the reward card it stands for.
     */
    public static void saveBenefits(String bizId, JSONArray rows) {
        Box<PTBenefitObject> benefitBox = PaptapApplication.getBoxStore().boxFor(PTBenefitObject.class);
        Box<PTLoyaltyObject> loyaltyBox = PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class);
        int targetBizId = Integer.parseInt(bizId);
        for (PTBenefitObject old : benefitBox.getAll()) {
            if (old.getBizId() == targetBizId) {
                loyaltyBox.remove(getBenefitObjects(String.valueOf(old.getId())));
                benefitBox.remove(old);
            }
        }
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject row = rows.getJSONObject(i);
                PTBenefitObject benefit = new PTBenefitObject();
                benefit.setId(row.getLong("benefit_id"));
                benefit.setRewardId(row.optLong("reward_id", 0));
                benefit.setBizId(Integer.parseInt(bizId));
                benefit.setType(row.getString("type"));
                benefit.setDate(row.optString("date", ""));
                benefitBox.put(benefit);
                if (row.has("data")) {
                    PTLoyaltyObject card = LoyaltyRewardsManager.parseReward(row.getJSONObject("data"));
                    card.setBenefitId(row.getString("benefit_id"));
                    card.setBenefitType(row.getString("type"));
                    card.setBenefitDate(row.optString("date", ""));
                    loyaltyBox.put(card);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The socket's benefits push: same as saveBenefits.
     */
    public static void parseBenefits(String bizId, JSONArray rows) {
        saveBenefits(bizId, rows);
    }

    public static ArrayList<PTBenefitObject> getBenefits() {
        ArrayList<PTBenefitObject> benefits = new ArrayList<>();
        int bizId = Integer.parseInt(BizDataManager.currentBiz.getBizid());
        for (PTBenefitObject benefit : PaptapApplication.getBoxStore().boxFor(PTBenefitObject.class).getAll()) {
            if (benefit.getBizId() == bizId) {
                benefits.add(benefit);
            }
        }
        return benefits;
    }

    public static ArrayList<PTLoyaltyObject> getBenefitObjects(String benefitId) {
        ArrayList<PTLoyaltyObject> cards = new ArrayList<>();
        for (PTLoyaltyObject card : PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).getAll()) {
            if (benefitId.equals(card.getBenefitId())) {
                cards.add(card);
            }
        }
        return cards;
    }

    // ---------- reward cards ----------

    /**
     * The customer's stored reward cards (benefits of type coupon/loyalty and bought coupons).
     */
    public static ArrayList<PTLoyaltyObject> loadLoyaltyCards(String type) {
        ArrayList<PTLoyaltyObject> cards = new ArrayList<>();
        for (PTLoyaltyObject card : PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).getAll()) {
            if (type.isEmpty() || type.equals(card.getBenefitType())) {
                cards.add(card);
            }
        }
        return cards;
    }

    public static PTLoyaltyObject findLoyaltyById(long cardId) {
        return PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).get(cardId);
    }

    /**
     * Keeps whether the reward card is used in the cart (its selected flag).
     */
    public static void setRewardInCart(long cardId, boolean inCart) {
        Box<PTLoyaltyObject> box = PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class);
        PTLoyaltyObject card = box.get(cardId);
        if (card != null) {
            card.setSelected(inCart);
            box.put(card);
        }
    }

    // ---------- subscriptions and punch passes ----------

    /**
     * Replaces the business's stored subscriptions of the customer.
     */
    public static ArrayList<BBPZSubscriptionObejct> parseSubscriptions(JSONArray rows, int bizId) {
        ArrayList<BBPZSubscriptionObejct> subscriptions = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                BBPZSubscriptionObejct subscription = (BBPZSubscriptionObejct) MultiUseApi.parseSubscription(rows.getJSONObject(i));
                subscription.setCsuBizID(bizId);
                subscriptions.add(subscription);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Box<BBPZSubscriptionObejct> box = PaptapApplication.getBoxStore().boxFor(BBPZSubscriptionObejct.class);
        box.remove(loadSubscriptions(String.valueOf(bizId)));
        box.put(subscriptions);
        return subscriptions;
    }

    public static ArrayList<BBPZSubscriptionObejct> loadSubscriptions(String bizId) {
        ArrayList<BBPZSubscriptionObejct> subscriptions = new ArrayList<>();
        for (BBPZSubscriptionObejct subscription : PaptapApplication.getBoxStore().boxFor(BBPZSubscriptionObejct.class).getAll()) {
            if (String.valueOf(subscription.getCsuBizID()).equals(bizId)) {
                subscriptions.add(subscription);
            }
        }
        return subscriptions;
    }

    /**
     * Replaces the business's stored punch passes of the customer.
     */
    public static ArrayList<BBPZPunchPassObject> parsePunchPasses(JSONArray rows, int bizId) {
        ArrayList<BBPZPunchPassObject> passes = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                BBPZPunchPassObject pass = (BBPZPunchPassObject) MultiUseApi.parsePunchPass(rows.getJSONObject(i));
                pass.setCcpBizId(bizId);
                passes.add(pass);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Box<BBPZPunchPassObject> box = PaptapApplication.getBoxStore().boxFor(BBPZPunchPassObject.class);
        box.remove(getSavedPunchPasses(bizId));
        box.put(passes);
        return passes;
    }

    public static ArrayList<BBPZPunchPassObject> getSavedPunchPasses(int bizId) {
        ArrayList<BBPZPunchPassObject> passes = new ArrayList<>();
        for (BBPZPunchPassObject pass : PaptapApplication.getBoxStore().boxFor(BBPZPunchPassObject.class).getAll()) {
            if (pass.getCcpBizId() == bizId) {
                passes.add(pass);
            }
        }
        return passes;
    }
}
