package app.forms;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPZPunchPassObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;
import com.biz.dataManagement.BizDataManager;
import com.global.PaptapApplication;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-use items (subscriptions and punch passes): the shop lists and the customer's own ones.
 * Requests answer the listener passed in, over the socket or over HTTP: 629 requestSubscriptions,
 * 630 loadSubscription, 631 requestPunchPasses, 632 updateSubscription, 633 cancelSubscription,
 * 649 requestUseItem (can a class date be booked with one of the customer's items).
 */
public class MultiUseApi {

    private static void request(int requestCode, String path, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        String bizId = BizDataManager.currentBiz.getBizid();
        String url = String.format("%s/api%s/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), path);
        if (isSocket) {
            WebSocketManager.request(url, callerName, requestCode, listener, bizId);
        } else {
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    public static void requestSubscriptions(HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        request(629, String.format("biz/getSubscriptions?bizid=%s", BizDataManager.currentBiz.getBizid()), listener, isSocket, callerName);
    }

    public static void requestPunchPasses(HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        request(631, String.format("biz/getPunchPasses?bizid=%s", BizDataManager.currentBiz.getBizid()), listener, isSocket, callerName);
    }

    public static void loadSubscription(HttpRequestTask.HttpResponseListener listener, String subscriptionId, boolean isSocket, String callerName) {
        request(630, String.format("biz/getSubscriptions?bizid=%s&sub_id=%s", BizDataManager.currentBiz.getBizid(), subscriptionId), listener, isSocket, callerName);
    }

    /**
     * Tells the server which subscription is the customer's primary one; nothing reads the reply.
     */
    public static void updateSubscription(int csuId, String bizId, boolean primary, boolean isSocket, String callerName) {
        request(632, String.format("customer/setPrimarySubscription?bizid=%s&csu_id=%s&primary=%s", bizId, csuId, primary ? "1" : "0"), null, isSocket, callerName);
    }

    public static void cancelSubscription(HttpRequestTask.HttpResponseListener listener, int csuId, String notes, boolean isSocket, String callerName) {
        request(633, String.format("customer/cancelSubscription?bizid=%s&csu_id=%s&notes=%s", BizDataManager.currentBiz.getBizid(), csuId, android.net.Uri.encode(notes)), listener, isSocket, callerName);
    }

    public static void requestUseItem(HttpRequestTask.HttpResponseListener listener, String bizId, String itemId, boolean isSocket, String callerName) {
        request(649, String.format("customer/getMultiUseSlot?bizid=%s&item_id=%s", bizId, itemId), listener, isSocket, callerName);
    }

    /**
     * Whether one of the customer's subscriptions or punch passes covers a meeting type (648;
     * responseData as for 649: code, type, multi_id).
     */
    public static void checkSubscriptions(HttpRequestTask.HttpResponseListener listener, String customerId, String meetingTypeId, boolean isSocket, String callerName) {
        request(648, String.format("customer/checkMultiUseMeeting?bizid=%s&cust_id=%s&meeting_type=%s", BizDataManager.currentBiz.getBizid(), customerId, meetingTypeId), listener, isSocket, callerName);
    }

    /**
     * Items of a connected list: item_type "subscription" gives a subscription, anything else a
     * punch pass.
     */
    public static ArrayList<BBMultiUseObject> parseItems(JSONArray rows) {
        ArrayList<BBMultiUseObject> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject row = rows.getJSONObject(i);
                if (row.optString("item_type", "").equals("subscription")) {
                    items.add(parseSubscription(row));
                } else {
                    items.add(parsePunchPass(row));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    private static void fillItem(BBMultiUseObject item, JSONObject json) {
        item.setTitle(json.optString("title", ""));
        item.setDescription(json.optString("description", ""));
        item.setDisclaimer(json.optString("disclaimer", ""));
        item.setPrice((float) json.optDouble("price", 0));
        item.setImageUrl(json.optString("image_url", ""));
        item.setColor(json.optString("color", ""));
        item.setCreatedDate(json.optString("created_date", ""));
        item.setBackgroundImageNumber(json.optInt("background_image", 1));
        item.setUsagePeriod(json.optString("usage_period", "unlimited"));
        item.setUsagePeriodNumber(json.optString("usage_period_number", ""));
        item.setUsagePeriodUnit(json.optString("usage_period_unit", ""));
        item.setUsageRuleType(json.optString("usage_rule_type", ""));
        item.setUsageRuleCapacity(json.optString("usage_rule_capacity", ""));
        item.setUsageRulePeriodUnit(json.optString("usage_rule_period_unit", ""));
        item.setStartUsagePeriodTimestamp(json.optString("start_usage_period", ""));
        item.setEndUsagePeriodTimestamp(json.optString("end_usage_period", ""));
        item.setNextViewType(json.optString("next_view_type", ""));
        item.setConnectedItemType(json.optString("connected_item_type", ""));
        JSONArray connected = json.optJSONArray("connected_items");
        item.setConnectedItems(new BBMultiUseObject.connectedItemsConverter().convertToEntityProperty(connected != null ? connected.toString() : "[]"));
    }

    /**
     * A subscription; with the customer's keys (csu_id ...) it is the customer's own one.
     */
    public static BBSubscriptionObject parseSubscription(JSONObject json) {
        BBPZSubscriptionObejct subscription = new BBPZSubscriptionObejct();
        fillItem(subscription, json);
        subscription.setSubID(json.optString("sub_id", json.optString("id", "")));
        subscription.setBillingType(json.optString("billing_type", ""));
        subscription.setBillingPeriodUnit(json.optString("billing_period_unit", ""));
        subscription.setUsageFullText(json.optString("usage_full_text", ""));
        subscription.setFullValidThrough(json.optString("full_valid_through", ""));
        subscription.setCanCancel(json.optString("can_cancel", "0").equals("1"));
        subscription.setFeatured(json.optString("featured", "0").equals("1"));
        subscription.setCsuID(json.optInt("csu_id", 0));
        subscription.setCsuBizID(json.optInt("csu_biz_id", 0));
        subscription.setCsuStatus(json.optString("csu_status", ""));
        subscription.setCsuUsageNextRenew(json.optString("csu_usage_next_renew", ""));
        subscription.setCsuUsageUsesLeft(json.optInt("csu_usage_uses_left", 0));
        subscription.setCsuUsageStartTime(json.optString("csu_usage_start_time", ""));
        subscription.setCsuUsageEndTime(json.optString("csu_usage_end_time", ""));
        subscription.setPrimary(json.optString("is_primary", "0").equals("1"));
        subscription.setQrCodeUrl(json.optString("qr_code_url", ""));
        return subscription;
    }

    /**
     * All rows, each marked featured or not as given.
     */
    public static ArrayList<BBSubscriptionObject> parseSubscriptions(JSONArray rows, boolean featured) {
        ArrayList<BBSubscriptionObject> subscriptions = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                BBSubscriptionObject subscription = parseSubscription(rows.getJSONObject(i));
                subscription.setFeatured(featured);
                subscriptions.add(subscription);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return subscriptions;
    }

    /**
     * A punch pass; with the customer's keys (ccp_id ...) it is the customer's own one.
     */
    public static BBPunchPassObject parsePunchPass(JSONObject json) {
        BBPZPunchPassObject pass = new BBPZPunchPassObject();
        fillItem(pass, json);
        pass.setPunchPassID(json.optString("punch_pass_id", json.optString("id", "")));
        pass.setTotalUses(json.optString("total_uses", "0"));
        pass.setUsageFullText(json.optString("usage_full_text", ""));
        pass.setFullTextValidThrough(json.optString("full_valid_through", ""));
        pass.setFeatured(json.optString("featured", "0").equals("1"));
        pass.setCcpId(json.optInt("ccp_id", 0));
        pass.setCcpBizId(json.optInt("ccp_biz_id", 0));
        pass.setCcpStatus(json.optString("ccp_status", ""));
        pass.setCcpUsageNextRenew(json.optString("ccp_usage_next_renew", ""));
        pass.setCcpUsageRuleUsesLeft(json.optInt("ccp_usage_rule_uses_left", 0));
        pass.setCcpUsageStartTime(json.optString("ccp_usage_start_time", ""));
        pass.setCcpUsageEndTime(json.optString("ccp_usage_end_time", ""));
        pass.setTotalUsesLeft(json.optString("total_uses_left", "0"));
        pass.setPrimary(json.optString("is_primary", "0").equals("1"));
        pass.setQrCodeUrl(json.optString("qr_code_url", ""));
        return pass;
    }

    /**
     * All rows, each marked featured or not as given.
     */
    public static ArrayList<BBPunchPassObject> parsePunchPasses(JSONArray rows, boolean featured) {
        ArrayList<BBPunchPassObject> passes = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                BBPunchPassObject pass = parsePunchPass(rows.getJSONObject(i));
                pass.setFeatured(featured);
                passes.add(pass);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return passes;
    }
}
