/*
 * Keeps the app's current business, customer, business-level data and two item caches in static
 * fields, and offers helpers that read the current business. The module lookups walk
 * currentBiz.getBizModules() in order and the settings helpers walk currentBiz.getTabbar(), so
 * currentBiz must be assigned before any of them runs or the call throws a NullPointerException.
 * parseLoyaltyCards turns a server JSON array into loyalty cards and stores some of them in
 * ObjectBox, and requestBizDirectData starts an HTTP request whose result goes to the caller's
 * listener.
 */
package com.biz.dataManagement;

import android.content.Context;

import com.global.PaptapApplication;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizDataManager {

    /**
     * bizLevelData starts as an empty object and the two caches have no setter, so getModCache and
     * getBizCache always return the same non-null holders.
     */
    private static PTBizLevelData bizLevelData = new PTBizLevelData();
    private static ItemHolder modCache = new ItemHolder();
    private static ItemHolder bizCache = new ItemHolder();
    private static PTCouponObject couponData;

    public static BBBizObject currentBiz;
    public static BBCustomerObject currentCustomer;

    public static HashMap<String, ArrayList<PTLoyaltyObject>> loyaltyCardMap;

    // Builds the loyalty cards from the JSON array; cards that already have stamps are stored in the box
    public static ArrayList<PTLoyaltyObject> parseLoyaltyCards(JSONArray jsonArray) {
        // Cards are written to the PTLoyaltyObject box of the application's shared BoxStore.
        Box<PTLoyaltyObject> loyaltyCards = PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class);
        ArrayList<PTLoyaltyObject> loyaltyObjects = new ArrayList<>();
        // One try wraps the whole loop, so a missing key or bad entry ends parsing there: cards
        // parsed before it are still returned, and those already put into the box stay stored.
        try{
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                PTLoyaltyObject loyaltyObject = new PTLoyaltyObject();
                loyaltyObject.setCardId(Integer.valueOf(jsonObject.getString("card_id")));
                loyaltyObject.setImage(jsonObject.getString("image"));
                loyaltyObject.setHeader(jsonObject.getString("header"));
                loyaltyObject.setDescription(jsonObject.getString("description"));
                loyaltyObject.setProgramType(jsonObject.getString("program_type"));
                loyaltyObject.setStampType(jsonObject.getString("stamp_type"));
                loyaltyObject.setStampNumber(jsonObject.getString("stamp_number"));
                loyaltyObject.setRewardType(jsonObject.getString("reward_type"));
                loyaltyObject.setRewardNumber(jsonObject.getString("reward_number"));
                loyaltyObject.setValidFrom(jsonObject.getString("valid_from"));
                loyaltyObject.setValidTo(jsonObject.getString("valid_to"));
                loyaltyObject.setDisclaimer(jsonObject.getString("disclaimer"));
                loyaltyObject.setCustomerCardId(jsonObject.getString("customer_card_id"));
                loyaltyObject.setStamps(jsonObject.getString("stamps"));

                // These fields have no JSON source and get fixed values; every card is tagged with
                // benefit type "loyalty".
                loyaltyObject.setBenefitId("0");
                loyaltyObject.setCustomerCardRedeemed("");
                loyaltyObject.setCustomerCardCode("");
                loyaltyObject.setBenefitType("loyalty");

                // If the customer has stamps on this card, store it
                if (!jsonObject.getString("stamps").equals("0")) {
                    loyaltyCards.put(loyaltyObject);
                }

                // Every parsed card is returned, whether or not it was put into the box.
                loyaltyObjects.add(loyaltyObject);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loyaltyObjects;

    }



    /**
     * Order follows the module list; with module ids [1, 31, 5] the result is [1, 5].
     */
    public static ArrayList<PTBizModData> getVisibleMods() {
        ArrayList<PTBizModData> visibleMods = new ArrayList<>();
        for (int i = 0; i < currentBiz.getBizModules().size(); i++) {
            PTBizModData modData = currentBiz.getBizModules().get(i);
            // Mod 31 is left out of the visible mods
            if(modData.getBizModId().equals("31")){
                continue;
            }
            visibleMods.add(modData);
        }
        return visibleMods;
    }

    /**
     * Keys are consecutive strings counted only over kept modules, so [1, 31, 5] gives {"0": mod
     * 1, "1": mod 5}, the same positions as getVisibleMods.
     */
    public static HashMap<String, Object> getModsMap() {
        HashMap<String, Object> visibleMods = new HashMap<>();
        int tabIdCount = 0;
        for (int i = 0; i < currentBiz.getBizModules().size(); i++) {
            PTBizModData modData = currentBiz.getBizModules().get(i);
            // Mod 31 is left out of the visible mods
            if(modData.getBizModId().equals("31")){
                continue;
            }
            visibleMods.put(String.valueOf(tabIdCount), modData);
            tabIdCount++;

        }

        return visibleMods;
    }

    /**
     * Returns the position in the full module list, mod 31 included, or -1 if no id matches; for
     * [1, 31, 5], indexOfMod("5") is 2 while its getModsMap key is "1". Only the first match
     * counts.
     */
    public static int indexOfMod(String modeId){
        int modIndex = -1;
        // Loop through to find the index of the current mod id
        for (int i = 0; i < currentBiz.getBizModules().size(); i++) {
            PTBizModData modData = currentBiz.getBizModules().get(i);
            if(modData.getBizModId().equals(modeId)){
                modIndex = i;
                break;
            }
        }
        return modIndex;
    }

    /**
     * Returns the first module with this id, or null when none matches.
     */
    public static PTBizModData findModByKey(String key) {
        PTBizModData mod = null;
        for (int i = 0; i < currentBiz.getBizModules().size(); i++) {
            PTBizModData modData = currentBiz.getBizModules().get(i);
            if (modData.getBizModId().equals(key)) {
                mod = currentBiz.getBizModules().get(i);
                break;
            }
        }
        return mod;
    }

    /**
     * Like findModByKey but the module's instance id must also equal value; returns the first
     * match or null.
     */
    public static PTBizModData findModByKeyAndValue(String key, int value) {
        PTBizModData mod = null;
        for (int i = 0; i < currentBiz.getBizModules().size(); i++) {
            PTBizModData modData = currentBiz.getBizModules().get(i);
            if (modData.getBizModId().equals(key) && modData.getBizModInstanceId() == value) {
                mod = currentBiz.getBizModules().get(i);
                break;
            }
        }
        return mod;
    }

    /**
     * Matches both the module id and the row id; returns the first match or null.
     */
    public static PTBizModData findModByKeyAndQualifier(String key, int rowId) {
        PTBizModData mod = null;
        for (int i = 0; i < currentBiz.getBizModules().size(); i++) {
            PTBizModData modData = currentBiz.getBizModules().get(i);
            if (modData.getBizModId().equals(key) && modData.getRowId() == rowId) {
                mod = currentBiz.getBizModules().get(i);
                break;
            }
        }
        return mod;
    }

    /**
     * Keys are consecutive strings over the added settings only: tabIdCount starts at -1 and is
     * raised before each put, so the first key is "0".
     */
    public static HashMap<String, Object> getVisibleSettings(Context context) {
        HashMap<String, Object> visibleSettings = new HashMap<>();
        List<BBUtilsObject> settings = BizDataManager.currentBiz.getTabbar();
        int tabIdCount = -1;
        for (int i = 0; i < settings.size(); i++) {
            BBUtilsObject settingObject = settings.get(i);

            boolean shouldAdd = true;
            // Selector 3 is only listed while the stored user id is 0
            if (settingObject.getFuSelector().equals("3")) {
                // Read for each selector-3 setting with 0 as the default, so a device with no
                // stored user id keeps the entry.
                String userId = AppUtils.getPreference("user_id", 0, context).toString();
                if (!userId.equals("0")) {
                    shouldAdd = false;
                }
            }
            if (shouldAdd) {
                tabIdCount++;
                visibleSettings.put(String.valueOf(tabIdCount), settingObject);
            }
        }
        return visibleSettings;
    }

    /**
     * Returns the fuInfo of the first selector-12 tab bar setting, or an empty string if there is
     * none.
     */
    public static String getTypeTwelveValue(){
        List<BBUtilsObject> settings = BizDataManager.currentBiz.getTabbar();
        String hostnameUrl = "";
        for (int i = 0; i < settings.size(); i++) {
            BBUtilsObject settingObject = settings.get(i);
            if(settingObject.getFuSelector().equals("12")) {
                hostnameUrl = settingObject.getFuInfo();
                break;
            }
        }
        return hostnameUrl;
    }

    /** The coupon last opened from a coupon list. */
    public static void setCouponData(PTCouponObject couponData) {
        BizDataManager.couponData = couponData;
    }

    public static void setBizLevelData(PTBizLevelData bizLevelData) {
        BizDataManager.bizLevelData = bizLevelData;
    }

    public static PTBizLevelData getBizLevelData() {
        return bizLevelData;
    }

    public static ItemHolder getModCache() {
        return modCache;
    }

    public static ItemHolder getBizCache() {
        return bizCache;
    }

    /**
     * Returns null when the payment options text does not parse as a JSON array.
     */
    public static JSONArray getBizJsonArray() {
        JSONArray bizJsonArray = null;
        try {
            bizJsonArray = new JSONArray(BizDataManager.currentBiz.getPaymentOptionsJsonArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bizJsonArray;
    }

    public static void requestBizDirectData(HttpRequestTask.HttpResponseListener listener, String appId){

        HttpRequestTask requestManager = new HttpRequestTask(74, listener, PaptapApplication.getAppContext());
        // The base URL comes from the stored "paptapUrl" preference, and appId is inserted into
        // the query string as given.
        String url = String.format("%s/api/app_admin.php?action=getBizDirectData&appId=%s", AppUtils.getPreference("paptapUrl"), appId);
        // Both the URL and appId are passed as task parameters; the response is delivered to
        // listener.
        requestManager.execute(new String[]{url, appId});

    }
}
