package com.lormeDex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.biz.dataManagement.BizConfig;
import com.paptap.pt257911.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.forms.BizDataParser;
import devTools.AppUtils;
import devTools.StaticDataLoader;
import server.Store;
import testing.Wait;

/** The admin console as the owner reaches it: login's app list, then MyApp on the chosen app. */
final class OwnerConsole {
    private OwnerConsole() {
    }

    static void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
    }

    /** The example seed with the Shop page's icon set to a picture the server holds. */
    static void seedWithPageIcon(byte[] png) throws Exception {
        JSONObject seed = new JSONObject(new String(java.nio.file.Files.readAllBytes(Paths.get("stubs/server/seed-example.json")), StandardCharsets.UTF_8));
        seed.getJSONObject("rows").getJSONObject("1001").getJSONArray("modules").getJSONObject(0)
                .put("biz_mod_mod_pic", "https://app.acmecloud.example/icon/mod9.png");
        Store.reset();
        load(seed);
        Store.putFile("icon/mod9.png", png);
        Store.putFile("static.acmecloud.example/acmecloud/images/mobile_modules/mod9.png", png);
    }

    /** Seeds more of the store: the seed file's shape ({"settings":…, "files":…, "rows":…}). */
    static void load(JSONObject seed) throws Exception {
        java.nio.file.Path file = java.nio.file.Files.createTempFile("owner-seed", ".json");
        java.nio.file.Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        Store.load(file);
    }

    /** The business as the server holds it (a copy: the server's JSON classes are outside the sandbox). */
    static JSONObject business() {
        try {
            Object held = Store.class.getMethod("business", String.class).invoke(null, "1001");
            return new JSONObject(held.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets keys of the business the server holds. */
    static void setBusiness(String... keysAndValues) throws Exception {
        JSONObject b = business();
        for (int i = 0; i < keysAndValues.length; i += 2) b.put(keysAndValues[i], keysAndValues[i + 1]);
        load(new JSONObject().put("businesses", new org.json.JSONArray().put(b)));
    }

    static MyApp open() throws Exception {
        String base = String.format("https://%s", RuntimeEnvironment.getApplication().getString(R.string.paptap_domain));
        AppUtils.savePreference("paptapUrl", base, RuntimeEnvironment.getApplication());
        // as SplashScreen and AdminPreview (getAppManagerData) leave them
        AppUtils.savePreference("storageUrl", String.format("https://%s/acmecloud",
                RuntimeEnvironment.getApplication().getString(R.string.theme_domain)), RuntimeEnvironment.getApplication());
        AppUtils.savePreference("appManagerColor", "#1e88e5", RuntimeEnvironment.getApplication());
        StaticDataLoader staticData = new StaticDataLoader();
        if (staticData.needsDbUpgrade(RuntimeEnvironment.getApplication())) {
            staticData.importStaticData();
            staticData.storeDbVersion(RuntimeEnvironment.getApplication());
        }
        JSONObject apps;
        java.net.URLConnection login = new URL(base + "/api/app_admin.php?action=login&username=owner@example.com&password=secret").openConnection();
        login.setReadTimeout(20000);
        try (InputStream in = login.getInputStream()) {
            apps = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        BizConfig app = BizDataParser.parseBizList(apps.getJSONArray("data")).get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("app_data", app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyApp.class).putExtras(bundle);
        MyApp myApp = Robolectric.buildActivity(MyApp.class, intent).setup().get();
        Wait.until(() -> myApp.getSupportFragmentManager().findFragmentByTag("ManageFragment") != null);
        return myApp;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T show(MyApp myApp, String name) {
        myApp.openFragment(name, true);
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag(name);
            return f != null && f.getView() != null;
        });
        return (T) myApp.getSupportFragmentManager().findFragmentByTag(name);
    }

    static EditText field(Fragment f, String tag) {
        return (EditText) f.getView().findViewWithTag(tag);
    }

    static void save(Fragment f) {
        f.getView().findViewById(R.id.btn_save_form).performClick();
    }

    static boolean hasText(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
