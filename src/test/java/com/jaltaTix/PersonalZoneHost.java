package com.jaltaTix;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.global.SplashScreen;
import devTools.AppUtils;

import java.nio.file.Paths;

import org.robolectric.Robolectric;

import server.Store;
import testing.Screen;
import testing.Wait;

/** The seeded business, the customer app started with customer 41 signed in, its personal zone and the screens it opens. */
final class PersonalZoneHost {
    private PersonalZoneHost() {
    }

    static void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        business("biz_theme_color3", "#ff7043");
        load("{customers: [{cust_id: '41', cust_biz_id: '1001', cust_first_name: 'Ann', cust_phone1: '5551234', cust_status: '1',"
                + " cust_pic: '', cust_valid_phone: '1', badges: {notifications: '0', benefits: '0'}, membership: {current_points: 10, total_points: 10, membership_name: '',"
                + " membership_color: '#ffd700', next_membership_name: ''}}]}");
    }

    /** Adds rows to the store through a seed file (the store's JSON classes are not the app's); customers are signed in on this device. */
    static void load(String seed) throws Exception {
        org.json.JSONObject json = new org.json.JSONObject(seed);
        org.json.JSONArray customers = json.optJSONArray("customers");
        for (int i = 0; customers != null && i < customers.length(); i++) {
            customers.getJSONObject(i).put("cust_device_id", AppConfig.JsonUtils.getClientId());
        }
        java.nio.file.Path file = java.nio.file.Files.createTempFile("zone-seed", ".json");
        java.nio.file.Files.write(file, json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Store.load(file);
    }

    /** Replaces the seeded business with some keys changed (key, value, key, value ...). */
    static void business(Object... keysAndValues) throws Exception {
        org.json.JSONObject seed = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                Paths.get("stubs/server/seed-example.json")), java.nio.charset.StandardCharsets.UTF_8));
        org.json.JSONObject biz = seed.getJSONArray("businesses").getJSONObject(0);
        for (int i = 0; i < keysAndValues.length; i += 2) biz.put((String) keysAndValues[i], keysAndValues[i + 1]);
        biz.put("biz_theme_color3", "#ff7043")
                .put("biz_theme_color4", "#f5f5f5").put("biz_theme_color5", "#9e9e9e").put("accept_payments", "1");
        load(new org.json.JSONObject().put("businesses", new org.json.JSONArray().put(biz)).toString());
    }

    static void add(String kind, String row) throws Exception {
        load("{rows: {'1001': {" + kind + ": [" + row + "]}}}");
    }

    /** A stored row of the business, read back as the app's JSON. */
    static org.json.JSONObject stored(String kind, String idKey, String id) throws Exception {
        for (Object row : (java.util.List<?>) Store.rows("1001", kind)) {
            org.json.JSONObject json = new org.json.JSONObject(row.toString());
            if (json.optString(idKey).equals(id)) return json;
        }
        return null;
    }

    static int count(String kind) {
        return ((java.util.List<?>) Store.rows("1001", kind)).size();
    }

    static org.json.JSONObject customer() throws Exception {
        return new org.json.JSONObject(String.valueOf(((java.util.Map<?, ?>) Store.customers).get("41")));
    }

    static HomeActivity start() throws Exception {
        AppUtils.savePreference("customer_server_id", "41");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        return Screen.open(Screen.nextStarted());
    }

    /** The personal zone, as the home screen opens it. */
    static PersonalZoneMainActivity personalZone(HomeActivity home) throws Exception {
        home.openPersonalZoneActivity();
        return Screen.open(Screen.nextStarted());
    }

    /** Taps a header tile of the personal zone and opens the popup it starts. */
    static PersonalZonePopUpActivity tap(PersonalZoneMainActivity zone, int viewId) throws Exception {
        zone.findViewById(viewId).performClick();
        return Screen.open(Screen.nextStarted());
    }

    /** The fragment a popup shows under its view type. */
    static Fragment shown(HomeActivity host, String viewType) {
        Wait.until(() -> host.getSupportFragmentManager().findFragmentByTag(viewType) != null);
        return host.getSupportFragmentManager().findFragmentByTag(viewType);
    }

    /** Opens a screen in the home activity the way menus and pushes do. */
    static Fragment show(HomeActivity home, Bundle bundle) {
        String viewType = bundle.getString("ms_view_type");
        home.showFragment(bundle, true, 0, 0, false, false);
        return shown(home, viewType);
    }

    /** Taps the nearest clickable view around the first visible text that contains text. */
    static void tapText(android.app.Activity activity, String text) {
        waitForText(activity, text);
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        view.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitForText(android.app.Activity activity, String text) {
        Wait.until(() -> Screen.texts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    /** Opens a loyalty card's screen as a push tap does. */
    static LoyaltyCardFragment openCard(HomeActivity home, String cardId) {
        Bundle push = new Bundle();
        push.putString("ms_view_type", "Loyalty_Info");
        push.putString("modID", "6");
        push.putString("ms_level_no", "2");
        push.putString("biz_id", "1001");
        push.putString("md_parent", cardId);
        push.putString("biz_mod_mod_name", "");
        push.putString("fromMenu", "1");
        push.putString("frompush", "1");
        return (LoyaltyCardFragment) show(home, push);
    }
}
