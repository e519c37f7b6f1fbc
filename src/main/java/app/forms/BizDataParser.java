/*
 * Turns server JSON into app state. parseBizList maps each element of a business array onto a
 * BizConfig and records each business id in tbl_Biz_Admin. saveSubCategories replaces the rows of
 * tbl_sub_categories with the given array. savePermissions splits permission entries into three
 * JSON objects stored as preferences. hasPermission and applyPermissionVisibility read the
 * "permissions" preference and hasModulePermission reads "permissionsModule", so they only find
 * keys after savePermissions has stored them. The nested ScannerView sets up a barcode viewfinder
 * with a square frame and a white text paint.
 */
package app.forms;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.biz.dataManagement.BizConfig;
import com.global.PaptapApplication;

import devTools.AppUtils;
import devTools.DbHelper;

import me.dm7.barcodescanner.core.ViewFinderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parsing helpers for biz list responses, sub-categories, and permission checks
public class BizDataParser {

    /**
     * Each element must carry the twelve string keys read unconditionally, from biz_name through
     * total_revenue. The remaining keys are copied only when present. Every string except the two
     * billing_currency values passes through AppUtils.decodeString.
     */
    public static ArrayList<BizConfig> parseBizList(JSONArray response) {
        ArrayList<BizConfig> bizList = new ArrayList<BizConfig>();

        // One try wraps the whole loop, so a JSONException on element k (for example a missing
        // biz_name) stops parsing there. Elements 0 to k-1 stay in the returned list, later ones
        // are dropped, and nothing is thrown to the caller.
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject b = response.getJSONObject(i);
                BizConfig biz = new BizConfig();
                biz.setName(AppUtils.decodeString(b.getString("biz_name")));
                biz.setSku(AppUtils.decodeString(b.getString("biz_id")));
                biz.setLabel(AppUtils.decodeString(b.getString("biz_first_mod_id")));
                biz.setSectionName(AppUtils.decodeString(b.getString("biz_mod_count")));
                biz.setModuleName(AppUtils.decodeString(b.getString("current_view_type")));
                biz.setIconColor(AppUtils.decodeString(b.getString("biz_layout")));
                biz.setHint(AppUtils.decodeString(b.getString("biz_icon")));
                biz.setRank(AppUtils.decodeString(b.getString("installs")));
                biz.setLastSyncTime(AppUtils.decodeString(b.getString("biz_push_left")));
                biz.setPageUrl(AppUtils.decodeString(b.getString("biz_coupon_left")));
                biz.setShareText(AppUtils.decodeString(b.getString("biz_theme_name")));
                biz.setTag(AppUtils.decodeString(b.getString("total_revenue")));
                // biz_is_owner is compared as text, so only the exact string "1" marks the entry
                // selected; "0", "true" or any other value gives false.
                if (b.has("biz_is_owner")) biz.setSelected(b.getString("biz_is_owner").equals("1"));
                // getInt accepts numbers and numeric strings, but a present key with a non-numeric
                // value throws JSONException and ends the loop as described above.
                if (b.has("client_id")) biz.setRowCount(b.getInt("client_id"));
                if (b.has("reseller_id")) biz.setLevel(b.getInt("reseller_id"));
                if (b.has("biz_ac_id")) biz.setIndex(b.getInt("biz_ac_id"));
                if (b.has("currency")) biz.setRegionId(AppUtils.decodeString(b.getString("currency")));
                if (b.has("currencySymbol")) biz.setLang2(AppUtils.decodeString(b.getString("currencySymbol")));
                if (b.has("currencySymbolId")) biz.setPlatform(AppUtils.decodeString(b.getString("currencySymbolId")));
                if (b.has("biz_permissions")) biz.setExtraInfo(AppUtils.decodeString(b.getString("biz_permissions")));
                if (b.has("biz_status")) biz.setUserId(AppUtils.decodeString(b.getString("biz_status")));
                if (b.has("biz_trial_days")) biz.setBuildNumber(AppUtils.decodeString(b.getString("biz_trial_days")));
                if (b.has("biz_on_sale")) biz.setMode(b.getInt("biz_on_sale"));
                if (b.has("billing_currency_code")) biz.setLocalPath(b.getString("billing_currency_code"));
                if (b.has("billing_currency_symbol")) biz.setWishTag(b.getString("billing_currency_symbol"));
                bizList.add(biz);
                // The admin row is written only after the entry has been added to the list, giving
                // one database write per parsed element.
                insertBizAdmin(AppUtils.decodeString(b.getString("biz_id")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bizList;
    }

    /**
     * Opens a new DbHelper on the application context for each call. The id is passed through
     * AppUtils.escapeSql before being formatted into the statement, and ba_code is always written
     * as '1'.
     */
    private static void insertBizAdmin(String biz_id) {
        DbHelper db = new DbHelper(PaptapApplication.getAppContext());
        db.execSql(String.format("INSERT OR REPLACE INTO tbl_Biz_Admin (ba_biz_id,ba_code) values ('%s','1')", AppUtils.escapeSql(biz_id)));
    }

    /**
     * A null array leaves the table untouched, while an empty array clears it. The delete runs
     * before any parsing, so a JSONException midway leaves only the rows inserted before the bad
     * element.
     */
    public static void saveSubCategories(JSONArray subCats) {
        if (subCats == null) return;
        DbHelper dbHelper = new DbHelper(PaptapApplication.getAppContext());
        dbHelper.execSql("delete from tbl_sub_categories");
        try {
            for (int i = 0; i < subCats.length(); i++) {
                JSONObject d = subCats.getJSONObject(i);
                dbHelper.execSql(String.format("INSERT INTO tbl_sub_categories (sub_sub_id, sub_cat_id,sub_name_heb,sub_name_eng,sub_name_rus) VALUES ('%s','%s','%s','%s','%s')",
                        AppUtils.escapeSql(d.getString("cat_id")), AppUtils.escapeSql(d.getString("cat_parent_id")),
                        AppUtils.escapeSql(d.getString("cat_name_heb")),
                        AppUtils.escapeSql(d.getString("cat_name_eng")),
                        AppUtils.escapeSql(d.getString("cat_name_rus"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries whose value is exactly "none" go into "permissions" and, when their module is not
     * "0", into "permissionsModule" keyed by the module. Every other value puts the name into
     * "permissionsSelf". Every key maps to false, so readers test only key presence. Example:
     * {name:"orders", value:"none", module:"5"} yields permissions {orders:false} and
     * permissionsModule {"5":false}.
     */
    public static void savePermissions(JSONArray data) {
        JSONObject obj = new JSONObject();
        JSONObject objSelf = new JSONObject();
        JSONObject objModules = new JSONObject();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                if (c.getString("value").equals("none")) {
                    obj.put(c.getString("name"), false);
                    // getString throws JSONException when the module key is absent, which ends the
                    // loop for the remaining entries.
                    if (c.getString("module") != null && !c.getString("module").equals("0"))
                        objModules.put(c.getString("module"), false);
                } else {
                    objSelf.put(c.getString("name"), false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three preferences are saved after the loop, even if it stopped on a JSONException.
        // Earlier saved sets are therefore replaced by whatever was collected, which may be empty.
        AppUtils.savePreference("permissions", obj, PaptapApplication.getAppContext());
        AppUtils.savePreference("permissionsSelf", objSelf, PaptapApplication.getAppContext());
        AppUtils.savePreference("permissionsModule", objModules, PaptapApplication.getAppContext());
    }

    /**
     * A name listed in the saved "permissions" object hides the view (GONE) and returns true;
     * otherwise the view becomes VISIBLE and false is returned. If the stored text is not valid
     * JSON, the view is left as it was and false is returned.
     */
    public static boolean applyPermissionVisibility(View v, String permName) {
        try {
            JSONObject permObj = new JSONObject(AppUtils.getPreference("permissions", PaptapApplication.getAppContext()));
            if (permObj.has(permName)) {
                v.setVisibility(View.GONE);
                return true;
            } else {
                v.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same key lookup as applyPermissionVisibility without touching any view. Unparsable stored
     * text gives false.
     */
    public static boolean hasPermission(String permName) {
        try {
            JSONObject permObj = new JSONObject(AppUtils.getPreference("permissions", PaptapApplication.getAppContext()));
            if (permObj.has(permName)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the view and returns false only when show is true and the AdminID preference is
     * anything other than "-1". Otherwise it hides the view and returns true, so the return value
     * means the view is hidden.
     */
    public static boolean applyAdminVisibility(View v, boolean show) {
        if (!AppUtils.getPreference("AdminID", PaptapApplication.getAppContext()).equals("-1") && show) {
            v.setVisibility(View.VISIBLE);
            return false;
        } else {
            v.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Keys of "permissionsModule" are the module values written by savePermissions. permName here
     * must therefore be a module value such as "5", not a permission name.
     */
    public static boolean hasModulePermission(String permName) {
        try {
            JSONObject permObj = new JSONObject(AppUtils.getPreference("permissionsModule", PaptapApplication.getAppContext()));
            if (permObj.has(permName)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Viewfinder with a square frame and a white 40sp text paint. */
    public static class ScannerView extends ViewFinderView {
        /**
         * Public and final: the reference cannot change, but other code can still change its
         * settings.
         */
        public final Paint textPaint = new Paint();

        public ScannerView(Context context) {
            super(context);
            setupScanner();
        }

        private void setupScanner() {
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            float dimension = 40f;
            // SP units are scaled by the display metrics and the user's font scale. For example,
            // at density 2 and font scale 1, 40sp becomes 80 pixels.
            float scaledTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dimension, getResources().getDisplayMetrics());
            textPaint.setTextSize(scaledTextSize);
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws exactly what the base viewfinder draws; textPaint is not used in drawing here.
            super.onDraw(canvas);
        }
    }
}
