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
final class Issue11Admin {
    private Issue11Admin() {
    }

    static void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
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
