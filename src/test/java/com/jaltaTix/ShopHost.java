package com.jaltaTix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.global.SplashScreen;
import devTools.AppUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import server.Store;
import testing.Screen;
import testing.Wait;

/** The seeded shop, the customer app started from the launcher with customer 41 signed in, and screens opened in it. */
final class ShopHost {
    private ShopHost() {
    }

    /** The example seed with the shop's extra rows, and business settings merged into the business. */
    static JSONObject seed(JSONObject bizSettings) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed-example.json")), StandardCharsets.UTF_8));
        JSONObject biz = seed.getJSONArray("businesses").getJSONObject(0);
        seed.getJSONArray("customers").getJSONObject(0).put("cust_valid_phone", "1").put("cust_email", "ann@example.com")
                .put("cust_device_id", AppConfig.JsonUtils.getClientId())
                .put("membership", new JSONObject().put("membership_name", "Basic").put("membership_color", "#8d6e63")
                        .put("membership_text_color", "#ffffff").put("membership_discount", 0));
        biz.put("biz_theme_color3", "#ff6f00").put("biz_theme_color4", "#efebe9").put("biz_theme_color5", "#d7ccc8");
        for (java.util.Iterator<String> it = bizSettings.keys(); it.hasNext(); ) {
            String k = it.next();
            biz.put(k, bizSettings.get(k));
        }
        JSONObject latte = seed.getJSONObject("rows").getJSONObject("1001").getJSONArray("products").getJSONObject(0);
        latte.put("md_next_view", "Info").put("md_external_type", "product");
        add(seed, "products", new JSONObject().put("md_row_id", "12").put("md_mod_id", "9").put("md_parent", "11")
                .put("md_head", "Latte").put("md_desc", "Milk coffee").put("md_price", "3.50").put("currency", "USD").put("item_type", "2"));
        for (String[] e : new String[][]{{"46", "Latte card", "product"}, {"47", "Our coffee", ""}, {"48", "Order a latte", "product"}}) {
            add(seed, "levels", new JSONObject().put("md_row_id", "2" + e[0]).put("md_mod_id", "112").put("md_element", e[0])
                    .put("md_head", e[1]).put("md_desc", e[1]).put("md_external_type", e[2]).put("md_external_id", "11"));
        }
        return seed;
    }

    static void add(JSONObject seed, String kind, JSONObject row) throws Exception {
        JSONObject rows = seed.getJSONObject("rows").getJSONObject("1001");
        if (!rows.has(kind)) rows.put(kind, new JSONArray());
        rows.getJSONArray(kind).put(row);
    }

    static void load(JSONObject seed) throws Exception {
        Store.reset();
        Path file = Files.createTempFile("shop-seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        Store.load(file);
    }

    /** The rows of one kind the server keeps, as the tests' JSON. */
    static List<JSONObject> rows(String kind) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (Object row : Store.rows("1001", kind)) out.add(new JSONObject(row.toString()));
        return out;
    }

    static HomeActivity start() throws Exception {
        AppUtils.savePreference("customer_server_id", "41");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        return Screen.open(Screen.nextStarted());
    }

    static Fragment show(HomeActivity home, String viewType, String modId) {
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", "1001");
        bundle.putString("biz_num_mod", "0");
        bundle.putString("modID", modId);
        bundle.putString("biz_mod_mod_name", viewType);
        bundle.putString("ms_level_no", "1");
        bundle.putString("md_parent", "0");
        bundle.putString("ms_view_type", viewType);
        bundle.putString("fromMenu", "1");
        home.showFragment(bundle, true, 0, 0, false, false);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag(viewType) != null);
        return home.getSupportFragmentManager().findFragmentByTag(viewType);
    }

    static void waitForText(android.app.Activity activity, String text) {
        Wait.until(() -> Screen.texts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** Taps "go to cart" on the added-to-cart dialog (the last view put on the screen's content). */
    static void goToCart(android.app.Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(com.paptap.pt257911.R.id.actionButton).performClick();
    }

    /** Puts the shop's product of this title (its second) in the cart and, at the checkout, takes the first reward as the cart's discount. */
    static ActionPopUp checkoutWithCartReward(HomeActivity home, String title) throws Exception {
        androidx.recyclerview.widget.RecyclerView grid = show(home, "Products", "9").getView().findViewById(com.paptap.pt257911.R.id.gridview);
        waitForText(home, title);
        layout(grid);
        grid.getChildAt(1).performClick();
        Wait.until(() -> {
            Fragment info = home.getSupportFragmentManager().findFragmentByTag("Info");
            return info != null && info.getView() != null && ((android.widget.TextView) info.getView().findViewById(com.paptap.pt257911.R.id.infoTitle)).getText().toString().equals(title);
        });
        home.getSupportFragmentManager().findFragmentByTag("Info").getView().findViewById(com.paptap.pt257911.R.id.infoActionButton).performClick();
        goToCart(home);
        ActionPopUp checkout = Screen.open(Screen.nextStarted());
        Wait.until(() -> find(checkout.getWindow().getDecorView(), com.paptap.pt257911.R.id.checkoutBtn) != null);
        ((androidx.appcompat.widget.SwitchCompat) checkout.findViewById(com.paptap.pt257911.R.id.cartDiscountSwitch)).setChecked(true);
        find(checkout.getWindow().getDecorView(), com.paptap.pt257911.R.id.chooseBtn).performClick();
        return checkout;
    }

    /** Lays a view out on a phone-sized screen, so that list rows exist. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view under root with this id that is shown. */
    static View find(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
