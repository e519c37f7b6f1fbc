package app.forms;

import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModStructData;
import com.biz.dataManagement.BizNavigationObject;
import com.biz.dataManagement.BizRegistrationFieldsData;
import com.biz.dataManagement.BizObjectEntityInfo;
import com.biz.dataManagement.BizPersonalZoneObject;
import com.biz.dataManagement.BBUtilsObject;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTBizThemeObject;
import com.global.PaptapApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The business and its content levels on the customer side.
 *
 * openBiz asks for the business (reply 658, read by fillBiz); loadBizData fetches it at once and
 * keeps it in the store. loadLevels asks for a module's level rows (reply 301 unless the caller
 * names another code); the rows are parsed by BizAdminApi.parseBizLevels.
 */
public class LevelParser {

    private static String apiUrl(String path) {
        return String.format("%s/api%s/%s", AppUtils.getPreference("paptapUrl"), AppUtils.getPreference("apiVer"), path);
    }

    private static void send(int requestCode, String url, String bizId, HttpRequestTask.HttpResponseListener listener, boolean useSocket, String callerName) {
        if (useSocket) {
            WebSocketManager.request(url, callerName, requestCode, listener, bizId);
        } else {
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    /**
     * Asks for the business; the reply comes back as 658 with the business under responseData.
     */
    public static void openBiz(HttpRequestTask.HttpResponseListener listener, String bizId, boolean useSocket, String callerName) {
        send(658, apiUrl(String.format("biz/getBizData?bizid=%s", bizId)), bizId, listener, useSocket, callerName);
    }

    /**
     * Fetches the business on the calling thread, fills the stored one (or a new one), keeps it
     * and makes it the current business.
     */
    public static void loadBizData(int bizId) {
        String result = HttpRequestTask.fetchSignedUrl(apiUrl(String.format("biz/getBizData?bizid=%d", bizId)));
        try {
            JSONObject bizJson = new JSONObject(result).getJSONObject("responseData");
            Box<BBBizObject> bizBox = PaptapApplication.getBoxStore().boxFor(BBBizObject.class);
            QueryBuilder<BBBizObject> query = bizBox.query();
            query.equal(BizObjectEntityInfo.bizIdProperty, String.valueOf(bizId));
            BBBizObject biz = query.build().findFirst();
            if (biz == null) {
                biz = new BBBizObject();
            }
            fillBiz(bizJson, biz);
            bizBox.put(biz);
            BizDataManager.currentBiz = biz;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the business reply into biz: its settings, modules, module structures, tab bar,
     * navigation, engagement buttons, registration fields, personal-zone entries and theme.
     */
    public static void fillBiz(JSONObject json, BBBizObject biz) throws JSONException {
        biz.setBizid(json.optString("biz_id"));
        biz.setBizShortName(json.optString("biz_short_name"));
        biz.setBizIcon(json.optString("biz_icon"));
        biz.setBizLogo(json.optString("biz_logo"));
        biz.setBizLang(json.optString("biz_lang"));
        biz.setBizLayout(json.optString("biz_layout"));
        biz.setBizEmail(json.optString("biz_email"));
        biz.setBizMobileTele(json.optString("biz_phone1"));
        biz.setBizOfficeTele(json.optString("biz_phone2"));
        biz.setBizState(json.optString("biz_state"));
        biz.setBizAddrCountry(json.optString("biz_country"));
        biz.setBizAddrTown(json.optString("biz_city"));
        biz.setBizAddrStreet(json.optString("biz_street"));
        biz.setBizAddrNo(json.optString("biz_street_number"));
        biz.setBizFullAddress(json.optString("biz_full_address"));
        biz.setBizPrivacyUrl(json.optString("biz_privacy_url"));
        biz.setBizTermsUrl(json.optString("biz_terms_url"));
        biz.setBizWelcomGrant(json.optString("biz_welcome_grant", "0"));
        biz.setBizThemeId(json.optString("biz_theme"));
        biz.setBizMainMenuViewType(json.optString("ms_view_type"));
        biz.setBizMenuHeader(json.optString("biz_menu_header"));
        biz.setBizStripeAccount(json.optString("biz_stripe_account"));
        biz.setStripePk(json.optString("stripe_pk"));
        biz.setBizHasHash(!json.optString("biz_hash").isEmpty());
        biz.setActive("1".equals(json.optString("biz_status", "1")));
        biz.setAcceptPayments("1".equals(json.optString("accept_payments")));
        biz.setAcceptCash("1".equals(json.optString("accept_cash")));
        biz.setRequireShipping("1".equals(json.optString("require_shipping")));
        biz.setEssTax(json.optString("tax", "0"));
        biz.setEssIncludeTax("1".equals(json.optString("include_tax")));
        biz.setEssCurrency(json.optString("currency"));
        biz.setEssCurrencySymbol(json.optString("currency_symbol"));
        biz.setPaymentOptionsJsonArray(json.optJSONArray("payment_options") != null ? json.getJSONArray("payment_options").toString() : "[]");
        biz.setBizCalDefEmployee(json.optString("biz_cal_def_employee", "-1"));
        biz.setBizCalDefMeeting(json.optString("biz_cal_def_meeting", "-1"));
        biz.setBizApkUpdateType(json.optString("biz_apk_update_type"));
        biz.setBizApkUpdateUrl(json.optString("biz_apk_update_url"));
        biz.setBizApkUpdateLocation(json.optString("biz_apk_update_location"));
        biz.setBizHasGeoPush("1".equals(json.optString("biz_has_geo_push")));
        biz.setBizLogoNoShadow("1".equals(json.optString("biz_logo_no_shadow")));
        biz.setBizX("1".equals(json.optString("biz_x")));
        biz.setHasGooglePlay("1".equals(json.optString("has_google_play")));
        biz.setIsAdmin("1".equals(json.optString("is_admin")));
        biz.setBizZoozUniqueId(json.optString("biz_zooz_unique_id"));
        biz.setBizZoozAppKey(json.optString("biz_zooz_app_key"));
        biz.setOwnerZoozMerchentId(json.optString("owner_zooz_merchant_id"));
        biz.setEssCheckOutCommentTitle(json.optString("checkout_comment_title"));

        JSONArray modules = json.optJSONArray("modules");
        if (modules != null) {
            biz.getBizModules().clear();
            for (int i = 0; i < modules.length(); i++) {
                JSONObject m = modules.getJSONObject(i);
                PTBizModData mod = new PTBizModData();
                mod.setRowId(m.optInt("row_id"));
                mod.setBizModId(m.optString("biz_mod_mod_id"));
                mod.setBizModName(m.optString("biz_mod_mod_name"));
                mod.setBizModMobileName(m.optString("biz_mod_mobile_name"));
                mod.setBizModPic(m.optString("biz_mod_mod_pic"));
                mod.setActive("1".equals(m.optString("biz_mod_active", "1")));
                mod.setViewType(m.optString("ms_view_type"));
                mod.setBizModInstanceId(m.optInt("biz_mod_instance_id"));
                mod.setHasReviews("1".equals(m.optString("has_reviews")));
                mod.setIncludesStructure("1".equals(m.optString("includes_structure")));
                biz.getBizModules().add(mod);
            }
        }

        JSONArray structures = json.optJSONArray("structures");
        if (structures != null) {
            biz.getBizModulesStruct().clear();
            for (int i = 0; i < structures.length(); i++) {
                JSONObject s = structures.getJSONObject(i);
                BizModStructData struct = new BizModStructData();
                struct.setMsBizId(biz.getBizid());
                struct.setMsModId(s.optString("ms_mod_id"));
                struct.setMsLevelNo(s.optString("ms_level_no"));
                struct.setMsViewType(s.optString("ms_view_type"));
                struct.setMsNibName(s.optString("ms_nib_name"));
                struct.setMsFont(s.optString("ms_font"));
                struct.setMsFontColor(s.optString("ms_font_color"));
                struct.setMsHeaderFontSize(s.optString("ms_header_font_size"));
                struct.setMsDescFontSize(s.optString("ms_desc_font_size"));
                struct.setMsBtnImage(s.optString("ms_btn_image"));
                biz.getBizModulesStruct().add(struct);
            }
        }

        JSONArray tabbar = json.optJSONArray("tabbar");
        if (tabbar != null) {
            biz.getTabbar().clear();
            for (int i = 0; i < tabbar.length(); i++) {
                JSONObject t = tabbar.getJSONObject(i);
                BBUtilsObject item = new BBUtilsObject();
                item.setFuId(t.optString("fu_id"));
                item.setFuLabel(t.optString("fu_label"));
                item.setFuIcon(t.optString("fu_icon"));
                item.setFuIndex(t.optString("fu_index"));
                item.setFuSelector(t.optString("fu_selector"));
                item.setFuInfo(t.optString("fu_info"));
                biz.getTabbar().add(item);
            }
        }

        JSONArray navigation = json.optJSONArray("navigation");
        if (navigation != null) {
            biz.getBizNavigationObjects().clear();
            for (int i = 0; i < navigation.length(); i++) {
                JSONObject n = navigation.getJSONObject(i);
                BizNavigationObject item = new BizNavigationObject();
                item.setBizId(biz.getBizid());
                item.setName(n.optString("name"));
                item.setIconName(n.optString("icon_name"));
                item.setIndex(n.optString("index"));
                item.setModId(n.optString("mod_id"));
                item.setSelector(n.optString("selector"));
                item.setViewType(n.optString("view_type"));
                item.setNavExternalId(n.optString("external_id"));
                biz.getBizNavigationObjects().add(item);
            }
        }

        JSONArray engagement = json.optJSONArray("engagement_data");
        if (engagement != null) {
            biz.getEngagementData().clear();
            for (int i = 0; i < engagement.length(); i++) {
                JSONObject e = engagement.getJSONObject(i);
                OneButtonConfigurationData item = new OneButtonConfigurationData();
                item.setBizId(biz.getBizid());
                item.setEngId(e.optString("eng_id"));
                item.setExternalId(e.optString("external_id"));
                item.setSymbol(e.optString("symbol"));
                item.setTitle(e.optString("title"));
                item.setText(e.optString("text"));
                item.setType(e.optString("type"));
                item.setRegularSelector(e.optString("regular_selector"));
                item.setRegularTitle(e.optString("regular_title"));
                item.setRegularText(e.optString("regular_text"));
                item.setActionSeclector(e.optString("action_selector"));
                item.setSize(e.optString("size"));
                item.setEntityType(e.optString("entity_type"));
                item.setEntityId(e.optString("entity_id"));
                item.setHasCoupon("1".equals(e.optString("has_coupon")));
                item.setHasCalendar("1".equals(e.optString("has_calendar")));
                biz.getEngagementData().add(item);
            }
        }

        JSONArray fields = json.optJSONArray("registration_fields");
        if (fields != null) {
            biz.getBizFields().clear();
            for (int i = 0; i < fields.length(); i++) {
                JSONObject f = fields.getJSONObject(i);
                BizRegistrationFieldsData item = new BizRegistrationFieldsData();
                item.setFBIZREGISTRATIONFIELD(f.optString("f_id"));
                item.setFLABEL(f.optString("f_label"));
                item.setFREQ(f.optString("f_req"));
                item.setFINDEX(f.optString("f_index"));
                item.setFTYPE(f.optString("f_type"));
                item.setFDBNAME(f.optString("f_db_name"));
                biz.getBizFields().add(item);
            }
        }

        JSONArray personalZone = json.optJSONArray("personal_zone");
        if (personalZone != null) {
            biz.getPzArray().clear();
            for (int i = 0; i < personalZone.length(); i++) {
                JSONObject p = personalZone.getJSONObject(i);
                BizPersonalZoneObject item = new BizPersonalZoneObject();
                item.setType(p.optString("type"));
                item.setLabel(p.optString("label"));
                biz.getPzArray().add(item);
            }
        }

        PTBizThemeObject theme = biz.getThemeObject().getTarget();
        if (theme == null) {
            theme = new PTBizThemeObject();
        }
        theme.setBizThemeId(json.optString("biz_theme"));
        theme.setNameFromOrigin(json.optString("biz_theme_name"));
        theme.setColor1(json.optString("biz_theme_color1"));
        theme.setColor2(json.optString("biz_theme_color2"));
        theme.setColor3(json.optString("biz_theme_color3"));
        theme.setColor4(json.optString("biz_theme_color4"));
        theme.setColor5(json.optString("biz_theme_color5"));
        theme.setFont(json.optString("biz_theme_font"));
        biz.getThemeObject().setTarget(theme);
    }

    /**
     * The label of the business's personal-zone entry of this type ("appointments", "orders" ...),
     * or "" when it has none.
     */
    public static String getModuleName(BBBizObject biz, String type) {
        for (BizPersonalZoneObject item : biz.getPzArray()) {
            if (type.equals(item.getType())) {
                return item.getLabel();
            }
        }
        return "";
    }

    /**
     * The structure of one module of the business, or null.
     */
    public static BizModStructData findModStruct(BBBizObject biz, String modId) {
        for (BizModStructData struct : biz.getBizModulesStruct()) {
            if (modId.equals(struct.getMsModId())) {
                return struct;
            }
        }
        return null;
    }

    /**
     * Asks for one page of a module's level rows (biz/getLevelData); the search text is URL-encoded.
     */
    public static void loadLevels(HttpRequestTask.HttpResponseListener listener, String bizId, String modId, String levelNo, String parentId,
                                  String subcategory, String category, String search, String prodId, int limit, int offset,
                                  boolean useSocket, String callerName) throws UnsupportedEncodingException {
        requestLevels(listener, bizId, modId, levelNo, parentId, subcategory, category, URLEncoder.encode(search, "UTF-8"), prodId, "0", limit, offset, useSocket, callerName, 301);
    }

    public static void loadLevels(HttpRequestTask.HttpResponseListener listener, String bizId, String modId, String levelNo, String parentId, boolean useSocket, String callerName) {
        requestLevels(listener, bizId, modId, levelNo, parentId, "0", "0", "", "", "0", 0, 0, useSocket, callerName, 301);
    }

    public static void loadLevels(HttpRequestTask.HttpResponseListener listener, String bizId, String modId, String levelNo, String parentId, boolean useSocket, String callerName, int requestCode) {
        requestLevels(listener, bizId, modId, levelNo, parentId, "0", "0", "", "", "0", 0, 0, useSocket, callerName, requestCode);
    }

    /**
     * The rows of one module instance (instanceId names which instance of the module).
     */
    public static void loadLevels(HttpRequestTask.HttpResponseListener listener, String bizId, String modId, String levelNo, String parentId, String instanceId, boolean useSocket, String callerName) {
        requestLevels(listener, bizId, modId, levelNo, parentId, "0", "0", "", "", instanceId, 0, 0, useSocket, callerName, 301);
    }

    private static void requestLevels(HttpRequestTask.HttpResponseListener listener, String bizId, String modId, String levelNo, String parentId,
                                      String subcategory, String category, String search, String prodId, String instanceId, int limit, int offset,
                                      boolean useSocket, String callerName, int requestCode) {
        String url = apiUrl(String.format("biz/getLevelData?bizid=%s&mod_id=%s&level_no=%s&parent=%s&subcategory=%s&category=%s&in_favorites=0&qs=%s&prodId=%s&instance_id=%s&limit=%d&offset=%d",
                bizId, modId, levelNo, parentId, subcategory, category, search, prodId, instanceId, limit, offset));
        send(requestCode, url, bizId, listener, useSocket, callerName);
    }

    /**
     * The level rows of a getLevelData reply (responseData.rows), all of them in order; the screens
     * that show one level only pass them through filterLevels.
     */
    public static ArrayList<PTBizLevelData> parseLevels(JSONObject responseData, boolean withProducts, String modId, String levelNo, String parentId) throws JSONException {
        return BizAdminApi.parseBizLevels(responseData.getJSONArray("rows"));
    }

    /**
     * The rows of one element type (md_element), e.g. 46 cards, 47 header, 48 selected card.
     */
    public static ArrayList<PTBizLevelData> parseLevels(JSONArray rows, boolean withProducts, int elementId) {
        ArrayList<PTBizLevelData> levels = new ArrayList<>();
        for (PTBizLevelData level : BizAdminApi.parseBizLevels(rows)) {
            if (level.getLdElementId() == elementId) {
                levels.add(level);
            }
        }
        return levels;
    }

    /**
     * The levels that belong to this module, level and parent.
     */
    public static ArrayList<PTBizLevelData> filterLevels(ArrayList<PTBizLevelData> levels, String modId, String levelNo, String parentId) {
        ArrayList<PTBizLevelData> filtered = new ArrayList<>();
        for (PTBizLevelData level : levels) {
            if (String.valueOf(level.getLdModId()).equals(modId) && String.valueOf(level.getLdLevelNo()).equals(levelNo)
                    && String.valueOf(level.getLdParent()).equals(parentId)) {
                filtered.add(level);
            }
        }
        return filtered;
    }
}
