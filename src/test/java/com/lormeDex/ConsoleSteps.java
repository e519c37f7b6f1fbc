package com.lormeDex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import testing.Screen;

/** Shared steps of the admin console tests. */
public final class ConsoleSteps {
    private ConsoleSteps() {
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

    /**
     * The owner remembered from an earlier login: AdminPreview signs in at start and opens
     * MyAppsList with the owner's apps.
     */
    static MyAppsList openApps() throws Exception {
        AppUtils.savePreference("AdminEmail", "owner@example.com");
        AppUtils.savePreference("AdminPassword", "secret");
        AppUtils.savePreference("AdminLoginType", "1");
        startAdmin(new Intent());
        Intent next = Screen.nextStarted();
        return Robolectric.buildActivity(MyAppsList.class, next).setup().get();
    }

    /** MyApp on the owner's app with this id, as "manage" in MyAppsList opens it, once its start screen shows. */
    static MyApp openConsole(String bizId) throws Exception {
        MyAppsList apps = openApps();
        androidx.recyclerview.widget.RecyclerView list = apps.findViewById(R.id.appsList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (apps.shownApps.get(i).getSku().equals(bizId)) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.manageWrapper).performClick();
            }
        }
        MyApp app = Robolectric.buildActivity(MyApp.class, Screen.nextStarted()).setup().get();
        passTime(() -> app.getSupportFragmentManager().findFragmentById(R.id.mainLayout) != null);
        return app;
    }

    /** The creation wizard from its first step (app name) to its last (FinishFragment), skipping Facebook. */
    static View createApp(AdminPreview admin, String name) {
        View step = shown(admin, "RegisterNameFragment");
        ((EditText) step.findViewById(R.id.appName)).setText(name);
        step.findViewById(R.id.btn_save_form).performClick();
        step = shown(admin, "CategoryFragment");
        LinearLayout rows = step.findViewById(R.id.containerView);
        passTime(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        step.findViewById(R.id.btn_save_form).performClick();
        shown(admin, "SelectorFragment").findViewById(R.id.btn_save_form).performClick();
        shown(admin, "CreatorFragment");
        passTime(() -> business(name) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        return shown(admin, "FinishFragment");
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
    public static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /** The stand-in server's request log (-Dserver.log: method, host and address) while the step runs. */
    static String serverLog(org.junit.function.ThrowingRunnable step) throws Throwable {
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        String logging = System.getProperty("server.log");
        System.setProperty("server.log", "true");
        System.setOut(new java.io.PrintStream(log, true));
        try {
            step.run();
        } finally {
            System.setOut(out);
            if (logging == null) System.clearProperty("server.log"); else System.setProperty("server.log", logging);
        }
        return log.toString();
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
