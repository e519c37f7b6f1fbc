/*
 * Runs loyalty-reward admin requests and turns reward JSON into PTLoyaltyObject instances. Each
 * request method checks connectivity first and, when offline, only shows a no_internet error
 * toast. Otherwise it starts an HttpRequestTask with this object as listener and a request id: 1
 * load, 2 hide, 3 delete, 4 save stamps, 5 save rewards. Replies reach onResult, which forwards
 * the id and raw string to the ResultCallback, so callers tell replies apart by that id. The
 * activity must be a MyApp, since every request method casts it.
 */
package app.forms;

import android.app.Activity;
import android.view.ViewGroup;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTLoyaltyObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import AppConfig.JsonUtils;

/**
 * Loyalty rewards CRUD and JSON to {@link PTLoyaltyObject}.
 */
public class LoyaltyRewardsManager implements HttpRequestTask.HttpResponseListener {

    /**
     * Receives the request id given to HttpRequestTask as its first argument and the raw reply
     * string as its second, as onResult below shows.
     */
    public interface ResultCallback {
        void onResult(int httpCode, Object responseBody);
    }

    private final Activity activity;
    private final ResultCallback resultCallback;

    public LoyaltyRewardsManager(Activity activity, ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    /**
     * Fetches the reward list for the business whose sku comes from the MyApp app data. Unlike the
     * other requests, no progress indicator is shown.
     */
    public void loadRewards() {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            new HttpRequestTask(1, this, PaptapApplication.getAppContext()).execute(
                    String.format(
                            "%s/api/app_admin.php?action=%s&bizid=%s",
                            AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                            "getRewardsList",
                            ((MyApp) activity).appData.getSku()),
                    null);
        } else {
            // Offline, no request is started and nothing is retried. The toast is attached under
            // this activity's custom_toast_layout_id view.
            final String erMsg = activity.getResources().getString(R.string.no_internet);
            AppUtils.showToast(
                    activity,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    erMsg,
                    "error");
        }
    }

    /**
     * Shows the activity's progress indicator, then posts the serialized rewards JSON as the
     * request body under id 5.
     */
    public void saveRewards(JSONObject jsonStructure) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            ((MyApp) activity).showProgress("");
            // The body is serialized by JsonUtils.toRequestString and passed as the third execute
            // argument, after the URL and null.
            String json = JsonUtils.toRequestString(jsonStructure, true);
            new HttpRequestTask(5, this, PaptapApplication.getAppContext()).execute(
                    String.format(
                            "%s/api/app_admin.php?action=%s",
                            AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                            "saveLoyaltyRewards"),
                    null,
                    json);
        } else {
            final String erMsg = activity.getResources().getString(R.string.no_internet);
            AppUtils.showToast(
                    activity,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    erMsg,
                    "error");
        }
    }

    /**
     * Works like saveRewards, but posts to saveLoyaltyStamps under id 4.
     */
    public void saveStamps(JSONObject jsonStructure) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            ((MyApp) activity).showProgress("");
            String json = JsonUtils.toRequestString(jsonStructure, true);
            new HttpRequestTask(4, this, PaptapApplication.getAppContext()).execute(
                    String.format(
                            "%s/api/app_admin.php?action=%s",
                            AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                            "saveLoyaltyStamps"),
                    null,
                    json);
        } else {
            final String erMsg = activity.getResources().getString(R.string.no_internet);
            AppUtils.showToast(
                    activity,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    erMsg,
                    "error");
        }
    }

    /**
     * A JSONException stops the loop and returns the rewards parsed so far, so a bad element at
     * index 2 yields a list of two.
     */
    public static ArrayList<PTLoyaltyObject> parseRewards(JSONArray jsonStructure) {
        ArrayList<PTLoyaltyObject> rewards = new ArrayList<>();
        try {
            for (int i = 0; i < jsonStructure.length(); i++) {
                JSONObject jObject = jsonStructure.getJSONObject(i);
                PTLoyaltyObject reward = parseReward(jObject);
                rewards.add(reward);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rewards;
    }

    /**
     * A missing required key or a non-numeric card_id throws inside the try. The caught exception
     * leaves the reward holding whatever was set before the failing line.
     */
    public static PTLoyaltyObject parseReward(JSONObject jObject) {
        PTLoyaltyObject reward = new PTLoyaltyObject();
        try {
            // card_id arrives as a string and is parsed, so "42" becomes 42.
            reward.setCardId(Integer.valueOf(jObject.getString("card_id")));
            reward.setImage(jObject.getString("image"));
            reward.setHeader(jObject.getString("header"));
            reward.setDescription(jObject.getString("description"));
            reward.setProgramType(jObject.getString("program_type"));
            reward.setStampType(jObject.getString("stamp_type"));
            reward.setStampNumber(jObject.getString("stamp_number"));
            reward.setRewardType(jObject.getString("reward_type"));
            reward.setRewardNumber(jObject.getString("reward_number"));
            reward.setValidFrom(jObject.getString("valid_from"));
            reward.setValidTo(jObject.getString("valid_to"));
            reward.setDisclaimer(jObject.getString("disclaimer"));
            // Customer-specific keys are optional and are set only when present. "visible" and
            // "expire" become true only for the string "1".
            if (jObject.has("customer_card_id")) {
                reward.setCustomerCardId(jObject.getString("customer_card_id"));
            }
            if (jObject.has("stamps")) {
                reward.setStamps(jObject.getString("stamps"));
            }
            if (jObject.has("customer_card_redeemed")) {
                reward.setCustomerCardRedeemed(jObject.getString("customer_card_redeemed"));
            }
            if (jObject.has("customer_card_code")) {
                reward.setCustomerCardCode(jObject.getString("customer_card_code"));
            }
            if (jObject.has("visible")) {
                reward.setVisible(jObject.getString("visible").equals("1"));
            }
            if (jObject.has("expire")) {
                reward.setExpired(jObject.getString("expire").equals("1"));
            }
            if (jObject.has("active_customers")) {
                // getInt accepts a number or a numeric string and throws otherwise, which also
                // skips every line after this one.
                reward.setActiveCustomers(jObject.getInt("active_customers"));
            }
            // This is set only for rewards parsed this far, so an earlier exception leaves it
            // unset.
            reward.setBenefitType("loyaltyCard");
            if (jObject.has("stamp_entry")) {
                reward.setStampEntry(jObject.getString("stamp_entry"));
            }
            if (jObject.has("reward_entry")) {
                reward.setRewardEntry(jObject.getString("reward_entry"));
            }
            // These branches read the stamp and reward types set above. When an entry key is
            // present with type "service" or "product", the matching labels key is also required;
            // for example, stamp_type "service" with a stamp_entry needs stamp_labels.
            if (jObject.has("stamp_entry") && reward.getStampType().equals("service")) {
                reward.setStampServices(jObject.getString("stamp_entry"), jObject.getString("stamp_labels"));
            }
            if (jObject.has("stamp_entry") && reward.getStampType().equals("product")) {
                reward.setStampProducts(jObject.getString("stamp_entry"), jObject.getString("stamp_labels"));
            }
            if (jObject.has("reward_entry") && reward.getRewardType().equals("service")) {
                reward.setRewardServices(jObject.getString("reward_entry"), jObject.getString("reward_labels"));
            }
            if (jObject.has("reward_entry") && reward.getRewardType().equals("product")) {
                reward.setRewardProducts(jObject.getString("reward_entry"), jObject.getString("reward_labels"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reward;
    }

    /**
     * Sends the card id and the target state string under id 2, with the card id written in
     * decimal in the query.
     */
    public void hideReward(long cardId, String state) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            ((MyApp) activity).showProgress("");
            new HttpRequestTask(2, this, PaptapApplication.getAppContext()).execute(
                    String.format(
                            "%s/api/app_admin.php?action=%s&bizid=%s&rewardid=%s&tostate=%s",
                            AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                            "hideReward",
                            ((MyApp) activity).appData.getSku(),
                            cardId,
                            state),
                    null);
        } else {
            final String erMsg = activity.getResources().getString(R.string.no_internet);
            AppUtils.showToast(
                    activity,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    erMsg,
                    "error");
        }
    }

    /**
     * Deletes a reward by card id under id 3, after showing the progress indicator.
     */
    public void deleteReward(long cardId) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            ((MyApp) activity).showProgress("");
            new HttpRequestTask(3, this, PaptapApplication.getAppContext()).execute(
                    String.format(
                            "%s/api/app_admin.php?action=%s&bizid=%s&rewardid=%s",
                            AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                            "deleteReward",
                            ((MyApp) activity).appData.getSku(),
                            cardId),
                    null);
        } else {
            final String erMsg = activity.getResources().getString(R.string.no_internet);
            AppUtils.showToast(
                    activity,
                    (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                    erMsg,
                    "error");
        }
    }

    /**
     * Forwards the raw reply unchanged; parsing it, for example with parseRewards, is left to the
     * callback.
     */
    @Override
    public void onResult(int connectionId, String result) {
        resultCallback.onResult(connectionId, result);
    }
}
