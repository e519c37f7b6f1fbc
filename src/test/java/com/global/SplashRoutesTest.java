package com.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.elroZo.MainMarket;
import com.jaltaTix.Layout1;
import com.lormeDex.AdminPreview;
import com.pack.PackList;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** SplashScreen's routes other than the first run's onboarding. */
@RunWith(AppRunner.class)
public class SplashRoutesTest {
    private Application app;

    /** Loads the example seed with the given text replacements (pairs of old, new). */
    public static void seed(String... replacements) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed-example.json")), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        Store.reset();
        Store.load(file);
    }

    @Before
    public void setUp() throws Exception {
        seed();
        app = RuntimeEnvironment.getApplication();
        BizDataManager.currentBiz = null;
        BizDataManager.currentCustomer = null;
    }

    private void buildSetting(String key, int value) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt(key, value);
    }

    private SplashScreen launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    }

    private static String started() {
        return Screen.nextStarted().getComponent().getClassName();
    }

    @Test
    public void adminIdOpensAdminPreview() throws Exception {
        seed("\"biz_id\": \"1001\"", "\"biz_id\": \"2\"");
        buildSetting("user_id", 2);
        launch();
        assertEquals(AdminPreview.class.getName(), started());
    }

    @Test
    public void marketIdOpensTheMarketWithItsData() {
        AppUtils.savePreference("firstRun", "1");
        buildSetting("user_id", 0);
        launch();
        Intent next = Screen.nextStarted();
        assertEquals(MainMarket.class.getName(), next.getComponent().getClassName());
        assertEquals("Market", ((com.biz.dataManagement.ColorTheme) next.getSerializableExtra("market_data")).getLabel());
    }

    @Test
    public void packSettingOpensThePackList() {
        buildSetting("pack", 7);
        launch();
        Intent next = Screen.nextStarted();
        assertEquals(PackList.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("packid"));
    }

    @Test
    public void knownCustomerOpensTheBusinessLayout() {
        AppUtils.savePreference("customer_server_id", "41");
        launch();
        Intent next = Screen.nextStarted();
        assertEquals(Layout1.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("biz_id"));
        assertEquals("Ann", BizDataManager.currentCustomer.getCustFirstName());
    }

    @Test
    public void inactiveBusinessShowsTheSorryScreen() throws Exception {
        seed("\"biz_status\": \"1\"", "\"biz_status\": \"0\"");
        SplashScreen splash = launch();
        Wait.until(() -> BizDataManager.currentBiz != null);
        Wait.until(() -> splash.findViewById(R.id.loading_text).getVisibility() == View.GONE);
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void firstRunOfflineShowsTheToastAndFinishes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = launch();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shortcutOnlineOpensTheBusinessLayout() throws Exception {
        AppUtils.savePreference("customer_server_id", "41");
        launch();
        Screen.nextStarted();
        ShortCut shortCut = Robolectric.buildActivity(ShortCut.class, new Intent(app, ShortCut.class).putExtra("biz_id", "1001")).setup().get();
        Intent next = Screen.nextStarted();
        assertEquals(Layout1.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("biz_id"));
    }

    @Test
    public void shortcutOfflineOpensTheSavedBusinessFromTheTables() {
        android.database.sqlite.SQLiteDatabase db = new devTools.DbHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO tbl_favorites (biz_id, biz_short_name, biz_num_mod, biz_first_id, biz_layout, biz_mainmenu_view_type) VALUES ('1001', 'Corner Cafe', '2', '26', '3', 'Menu')");
        db.execSQL("INSERT INTO tbl_biz_module (bm_biz_id, bm_biz_mod_mod_id, bm_biz_mod_mod_name) VALUES ('1001', '26', 'Deals')");
        db.execSQL("INSERT INTO tbl_mod_struct (ms_biz_id, ms_mod_id, ms_level_no, ms_view_type) VALUES ('1001', '26', '1', 'Coupons')");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShortCut shortCut = Robolectric.buildActivity(ShortCut.class, new Intent(app, ShortCut.class).putExtra("biz_id", "1001")).setup().get();
        Intent next = Screen.nextStarted();
        assertEquals(com.jaltaTix.Layout3.class.getName(), next.getComponent().getClassName());
        assertEquals("Deals", next.getStringExtra("biz_mod_mod_name"));
        assertEquals("Coupons", next.getStringExtra("ms_view_type"));
        assertTrue(shortCut.isFinishing());
    }

    @Test
    public void firstRunSavesTheDeviceLanguage() {
        java.util.Locale device = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMAN);
        try {
            launch();
        } finally {
            java.util.Locale.setDefault(device);
        }
        assertEquals("de", AppUtils.getPreference("lang"));
        assertEquals("3", AppUtils.getPreference("USR_DEFAULT_LNG"));
    }
}
