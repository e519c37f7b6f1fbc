/*
 * Fetches and parses loyalty card data for a business. fetchLevelData builds a level-data URL from
 * the stored server URL and API version preferences and starts an asynchronous request, whose
 * response goes to the given listener under request code 653. parseLoyaltyObjects turns a JSON
 * array into PTLoyaltyObject instances, one per entry that parses.
 */
package app.forms;

import com.biz.dataManagement.PTLoyaltyObject;
import com.global.PaptapApplication;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyParser {

    public static void fetchLevelData(HttpRequestTask.HttpResponseListener host, String bizId) {
        // Only bizid varies between calls, because the module, level and filter parameters are
        // fixed in the string.
        final String loadDataURL = String.format("%s/api%s/biz/getLevelData?bizid=%s&mod_id=6&level_no=1&parent=0&subcategory=0&category=0&in_favorites=0&qs=&prodId=",
                AppUtils.getPreference("paptapUrl"),
                AppUtils.getPreference("apiVer"),
                bizId
        );
        new HttpRequestTask(653, host, PaptapApplication.getAppContext()).execute(loadDataURL, bizId);

    }

    public static ArrayList<PTLoyaltyObject> parseLoyaltyObjects(JSONArray jsonArray) {
        ArrayList<PTLoyaltyObject> loyaltyObjects = new ArrayList<>();
        // The try sits inside the loop, so a JSONException in one entry skips only that entry.
        for (int i = 0; i < jsonArray.length(); i++)
            try {
                JSONObject obj = jsonArray.getJSONObject(i);

                // md_row_id md_pic md_head md_desc md_program_type md_stamp_type md_stamp_number md_reward_type md_reward_number
                PTLoyaltyObject o = new PTLoyaltyObject();
                // The row id is parsed as an int and then widened to long, so a value outside int
                // range throws NumberFormatException, which this catch does not handle.
                o.setCardId((long) Integer.valueOf(obj.getString("md_row_id")).intValue());
                o.setImage(obj.getString("md_pic"));
                o.setHeader(obj.getString("md_head"));
                o.setDescription(obj.getString("md_desc"));
                o.setProgramType(obj.getString("md_program_type"));
                o.setStampType(obj.getString("md_stamp_type"));
                o.setStampNumber(obj.getString("md_stamp_number"));
                o.setRewardType(obj.getString("md_reward_type"));
                o.setRewardNumber(obj.getString("md_reward_number"));
                o.setValidFrom(obj.getString("md_valid_from"));
                o.setValidTo(obj.getString("md_valid_to"));
                o.setDisclaimer(obj.getString("md_disclaimer"));
                o.setCustomerCardId(obj.getString("customer_card_id"));
                o.setStamps(obj.getString("customer_card_stamp_no"));
                // Redemption state, codes and benefit type get fixed defaults instead of being
                // read from the JSON.
                o.setCustomerCardRedeemed("0");
                o.setRedeemedCode("");
                o.setCustomerCardCode("");
                o.setBenefitType("loyalty");
                o.setStampItems(obj.getString("stamp_items"));
                o.setRewardItems(obj.getString("reward_items"));
                loyaltyObjects.add(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return loyaltyObjects;
    }
}
