package com.lormeDex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Shared steps of the admin console tests (issue 10). */
final class Issue10Console {
    private Issue10Console() {
    }

    /** The example seed, and the server address the launcher (SplashScreen) stores. */
    static void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        AppUtils.savePreference("paptapUrl", String.format("https://%s",
                RuntimeEnvironment.getApplication().getString(R.string.paptap_domain)), RuntimeEnvironment.getApplication());
    }

    /** More seed data, as seed-file JSON text ({"businesses":[…], "owners":[…], …}). */
    static void seed(String json) throws Exception {
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        Store.load(file);
        Files.delete(file);
    }

    /** What the server holds, read through its text (its JSON classes are not the app's). */
    static List<JSONObject> parsed(java.util.Collection<?> stored) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : stored) {
            try {
                out.add(new JSONObject(o.toString()));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    static List<JSONObject> businesses() {
        return parsed(Store.businesses.values());
    }

    static JSONObject business(String name) {
        for (JSONObject b : businesses()) if (b.optString("biz_short_name").equals(name)) return b;
        return null;
    }

    static JSONObject owner(String username) {
        for (JSONObject o : parsed(Store.owners.values())) if (o.optString("username").equals(username)) return o;
        return null;
    }

    static List<JSONObject> rows(String bizId, String kind) {
        return parsed(Store.rows(bizId, kind));
    }

    static AdminPreview startAdmin(Intent intent) {
        return Robolectric.buildActivity(AdminPreview.class, intent).setup().get();
    }

    /** Lets background work, main-thread messages, delays and animations run until the condition holds. */
    static void passTime(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The view of the fragment the host shows under this tag, once it is on screen. */
    static View shown(FragmentActivity host, String tag) {
        passTime(() -> {
            Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed() && f.getView() != null;
        });
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Whether a dialog on screen (the app's toasts are dialogs) shows this text. */
    static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }
}
