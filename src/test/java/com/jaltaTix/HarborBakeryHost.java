package com.jaltaTix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.global.SplashScreen;

import devTools.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.Screen;
import testing.Wait;

/**
 * The business "Harbor Bakery" (3377) with four modules, two products, two coupons and its
 * signed-in customer 77, opened by a build whose user_id is 3377 (the app's biz_id string stays 1001).
 */
final class HarborBakeryHost {
    private HarborBakeryHost() {
    }

    static JSONObject business() throws Exception {
        return new JSONObject().put("biz_id", "3377").put("biz_short_name", "Harbor Bakery").put("biz_name", "Harbor Bakery")
                .put("biz_status", "1").put("biz_icon", "https://storage.googleapis.com/harbor/icon.png").put("biz_layout", "1").put("biz_theme", "5").put("biz_theme_name", "harbor")
                .put("biz_theme_color1", "#1a237e").put("biz_theme_color2", "#fffde7").put("biz_theme_color3", "#ff7043")
                .put("biz_theme_color4", "#e8eaf6").put("biz_theme_color5", "#5c6bc0").put("biz_email", "hello@harbor.example")
                .put("biz_phone1", "5557700").put("biz_phone2", "5557701").put("biz_city", "Portside").put("biz_street", "Dock Rd")
                .put("biz_street_number", "8").put("ms_view_type", "OneButton").put("currency", "EUR").put("currency_symbol", "E")
                .put("biz_owner_id", "7")
                .put("navigation", new JSONArray()
                        .put(nav("Home", "-1", "", ""))
                        .put(nav("Breads", "1", "9", ""))
                        .put(nav("Book a table", "2", "", "addAppointment"))
                        .put(nav("Tell a friend", "2", "", "shareme")))
                .put("structures", new JSONArray()
                        .put(new JSONObject().put("ms_mod_id", "9").put("ms_level_no", "1").put("ms_view_type", "OneButton")))
                .put("engagement_data", new JSONArray().put(new JSONObject().put("eng_id", "5").put("symbol", "call.svg")
                        .put("title", "Ring the bakery").put("text", "Fresh every dawn").put("type", "callme")));
    }

    static JSONObject nav(String name, String selector, String modId, String externalId) throws Exception {
        return new JSONObject().put("name", name).put("selector", selector).put("mod_id", modId).put("external_id", externalId);
    }

    static JSONObject seed(JSONObject biz) throws Exception {
        JSONArray pushes = new JSONArray();
        for (String[] p : new String[][]{{"7701", "Warm rolls at six", "6"}, {"7702", "Closed on Monday", "1"}}) {
            pushes.put(new JSONObject().put("push_id", p[0]).put("push_mod_id", "0").put("push_html", "")
                    .put("push_message", p[1]).put("push_open_time", "").put("push_sent_time", "1893456000").put("push_in_server", "true")
                    .put("push_header", "Harbor Bakery").put("push_type", p[2]).put("push_external_id", "0").put("push_level", "1")
                    .put("push_view_android", "").put("push_source", "biz").put("delivered", "1"));
        }
        JSONObject rows = new JSONObject().put("pushes", pushes)
                .put("modules", new JSONArray()
                        .put(module(1, "9", "Shop", "Breads")).put(module(2, "26", "Coupons", "Deals"))
                        .put(module(3, "17", "Calendar", "Book")).put(module(4, "1", "Info", "About us")))
                .put("products", new JSONArray()
                        .put(product("51", "Sourdough", "6.20")).put(product("52", "Rye loaf", "4.80")))
                .put("coupons", new JSONArray()
                        .put(new JSONObject().put("couponid", "61").put("id", "61").put("md_row_id", "61").put("md_mod_id", "26").put("md_head", "Two for one").put("md_desc", "On rye"))
                        .put(new JSONObject().put("couponid", "62").put("id", "62").put("md_row_id", "62").put("md_mod_id", "26").put("md_head", "Free coffee").put("md_desc", "With any loaf")));
        JSONObject customer = new JSONObject().put("cust_id", "77").put("cust_biz_id", "3377").put("cust_first_name", "Nora")
                .put("cust_email", "nora@harbor.example").put("cust_phone1", "5553377").put("cust_status", "member")
                .put("cust_valid_phone", "1").put("cust_pic", "").put("cust_gender", "1")
                .put("membership", new JSONObject().put("membership_name", "Crust club").put("membership_color", "#795548")
                        .put("membership_text_color", "#ffffff").put("membership_discount", 0));
        return new JSONObject().put("businesses", new JSONArray().put(biz))
                .put("rows", new JSONObject().put("3377", rows))
                .put("customers", new JSONArray().put(customer));
    }

    static JSONObject module(int rowId, String modId, String name, String label) throws Exception {
        return new JSONObject().put("row_id", rowId).put("biz_mod_mod_id", modId).put("biz_mod_mod_name", name)
                .put("biz_mod_mobile_name", label).put("biz_mod_mod_pic", "").put("biz_mod_active", 1);
    }

    static JSONObject product(String id, String name, String price) throws Exception {
        return new JSONObject().put("productid", id).put("id", id).put("md_row_id", id).put("md_mod_id", "9").put("name", name)
                .put("md_head", name).put("price", price).put("md_price", price).put("description", name).put("md_desc", name)
                .put("pic", "").put("is_visible", "1");
    }

    /** Seeds the store, and makes this build the business's app (manifest meta-data user_id 3377). */
    static void load(JSONObject biz) throws Exception {
        Store.reset();
        Store.load(seed(biz));
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("user_id", 3377);
    }

    /** The launcher start with customer 77 signed in; returns the home it routes to, loaded. */
    static HomeActivity home(JSONObject biz) throws Exception {
        load(biz);
        return start();
    }

    /** The launcher start with customer 77 signed in on the loaded store. */
    static HomeActivity start() throws Exception {
        AppUtils.savePreference("customer_server_id", "77");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        HomeActivity home = Screen.open(Screen.nextStarted());
        Wait.until(() -> home.loadingDialog == null || !home.loadingDialog.isShowing());
        return home;
    }

    /** Shows a page by its view type in the home, as the menus do. */
    static androidx.fragment.app.Fragment show(HomeActivity home, String viewType) {
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", "3377");
        bundle.putString("biz_num_mod", "0");
        bundle.putString("modID", "1");
        bundle.putString("biz_mod_mod_name", viewType);
        bundle.putString("ms_level_no", "1");
        bundle.putString("md_parent", "0");
        bundle.putString("ms_view_type", viewType);
        bundle.putString("fromMenu", "1");
        bundle.putString("address", "8 Dock Rd Portside");
        home.showFragment(bundle, true, 0, 0, false, false);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag(viewType) != null);
        return home.getSupportFragmentManager().findFragmentByTag(viewType);
    }

    /** The texts under a view. */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
