package com.jaltaTix;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.global.SplashScreen;
import devTools.AppUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import server.Store;

import testing.Screen;
import testing.Wait;

/** The customer app started from the launcher with the seeded customer signed in, and screens opened in it. */
final class ModulesHost {
    private ModulesHost() {
    }

    /** The example seed, to add rows to before load (the server's JSON classes are not the tests'). */
    static JSONObject seed() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed-example.json")), StandardCharsets.UTF_8));
        seed.getJSONArray("businesses").getJSONObject(0).put("biz_theme_color3", "#ff7043").put("biz_theme_color4", "#fafafa")
                .put("biz_theme_color5", "#eeeeee");
        seed.getJSONArray("customers").getJSONObject(0).put("cust_valid_phone", "1")
                .put("cust_device_id", AppConfig.JsonUtils.getClientId());
        return seed;
    }

    static JSONObject add(JSONObject seed, String kind, JSONObject row) throws Exception {
        JSONObject rows = seed.getJSONObject("rows").getJSONObject("1001");
        if (!rows.has(kind)) rows.put(kind, new JSONArray());
        rows.getJSONArray(kind).put(row);
        return row;
    }

    /** Empties the store and loads the seed into it. */
    static void load(JSONObject seed) throws Exception {
        Store.reset();
        Path file = Files.createTempFile("modules-seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        Store.load(file);
    }

    /** Replaces the business's rows of one kind in the store. */
    static void replace(String kind, JSONObject... rows) throws Exception {
        Store.rows("1001", kind).clear();
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) list.put(row);
        JSONObject seed = new JSONObject().put("rows", new JSONObject().put("1001", new JSONObject().put(kind, list)));
        Path file = Files.createTempFile("modules-rows", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        Store.load(file);
    }

    static int count(String kind) {
        return Store.rows("1001", kind).size();
    }

    /** A row the server keeps, as the tests' JSON. */
    static JSONObject row(String kind, int index) throws Exception {
        List<?> rows = Store.rows("1001", kind);
        Object row = rows.get(index);
        return new JSONObject(row.toString());
    }

    /** The next activity the app starts of the given type (others started before it are passed over). */
    static Intent nextStarted(Class<?> type) {
        while (true) {
            Intent next = Screen.nextStarted();
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
    }

    static HomeActivity start() throws Exception {
        AppUtils.savePreference("customer_server_id", "41");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        return Screen.open(Screen.nextStarted());
    }

    /** The text of the app's last small message dialog (AppUtils.showToast), or "". */
    static String lastMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null) return "";
        android.view.View v = d.findViewById(android.R.id.content);
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(v, texts);
        return String.join(" ", texts);
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first view under root whose tag is of the given type. */
    static android.view.View tagged(android.view.View root, Class<?> type) {
        if (type.isInstance(root.getTag())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = tagged(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    static void layout(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static Fragment show(HomeActivity home, String viewType, String modId, String parent) {
        return show(home, viewType, modId, parent, new Bundle());
    }

    /** Opens a screen by its view type through the host, as a module tap does; extra holds further arguments. */
    static Fragment show(HomeActivity home, String viewType, String modId, String parent, Bundle extra) {
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", "1001");
        bundle.putString("biz_num_mod", "0");
        bundle.putString("modID", modId);
        bundle.putString("biz_mod_mod_name", viewType);
        bundle.putString("ms_level_no", "1");
        bundle.putString("md_parent", parent);
        bundle.putString("ms_view_type", viewType);
        bundle.putString("fromMenu", "1");
        bundle.putAll(extra);
        home.showFragment(bundle, true, 0, 0, false, false);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag(viewType) != null);
        return home.getSupportFragmentManager().findFragmentByTag(viewType);
    }

    /** Opens the classes list's only class, once its one date shows. */
    static ClassDetailFragment openClass(HomeActivity home) {
        show(home, "Classes", "18", "0");
        android.widget.ListView list = home.findViewById(com.paptap.pt257911.R.id.listClasses);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Class_Info") != null);
        ClassDetailFragment detail = (ClassDetailFragment) home.getSupportFragmentManager().findFragmentByTag("Class_Info");
        android.widget.LinearLayout dates = detail.getView().findViewById(com.paptap.pt257911.R.id.datesWrapper);
        Wait.until(() -> dates.getChildCount() == 1);
        return detail;
    }
}
