package com.elroZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.global.SplashScreen;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

@RunWith(AppRunner.class)
public class Issue13MarketTest {
    /** The example seed, with the market's icons, places and coupons, a second app and a pack of both. */
    public static void seedMarket() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed-example.json")), StandardCharsets.UTF_8)
                .replace("\"biz_id\": \"1001\",", "\"biz_id\": \"1001\", \"biz_icon\": \"https://app.acmecloud.example/icon/1001.png\", "
                        + "\"editors_choice\": \"1\", \"market_image\": \"https://app.acmecloud.example/icon/1001-market.png\", \"biz_category\": \"1\", \"biz_sub_category\": \"2\", \"biz_sub_category_name\": \"Cafes\", "
                        + "\"biz_lat\": \"40.7\", \"biz_lng\": \"-74.0\", \"installs\": \"3\", \"pack_id\": \"5\", \"biz_num_mod\": \"4\",")
                .replace("\"md_head\": \"10% off\",", "\"md_head\": \"10% off\", \"md_icon\": \"https://app.acmecloud.example/icon/coupon21.png\",");
        String extra = "{\"businesses\": [{\"biz_id\": \"1\", \"biz_short_name\": \"Market\", \"biz_status\": \"1\", \"market_hidden\": \"1\"}, {\"biz_id\": \"1002\", \"biz_short_name\": \"Green Garden\", \"biz_status\": \"1\", \"biz_layout\": \"1\","
                + " \"biz_icon\": \"https://app.acmecloud.example/icon/1002.png\", \"biz_category\": \"1\", \"biz_sub_category\": \"3\","
                + " \"biz_description\": \"Plants and flowers\", \"market_image\": \"https://app.acmecloud.example/icon/1002-market.png\", \"biz_phone1\": \"5550200\", \"biz_phone2\": \"5550201\", \"pack_id\": \"5\", \"ms_view_type\": \"1\"}],"
                + " \"rows\": {\"1001\": {\"coupons\": [{\"couponid\": \"7\", \"header\": \"Two for one\", \"image\": \"https://app.acmecloud.example/icon/coupon7.png\"}],"
                + " \"feed\": [{\"recordID\": \"31\", \"headLine\": \"New menu\", \"story\": \"Fresh pastries every morning\", \"bodyImage\": \"feed31.png\", \"postTime_date\": \"2026-12-01 10:00:00\"}]}},"
                + " \"settings\": {\"packs\": [{\"pack_id\": \"5\", \"pack_label\": \"City Pack\", \"pack_label_color\": \"#222222\","
                + " \"pack_icon_text_color\": \"#333333\", \"pack_menu_1\": \"Apps\", \"pack_menu_2\": \"Share\", \"pack_menu_3\": \"Rate us\","
                + " \"pack_menu_4\": \"Support\", \"pack_menu_5\": \"\", \"pack_font\": \"opensansregular.ttf\", \"pack_mail_subject\": \"Help\","
                + " \"pack_email\": \"help@example.com\", \"pack_share_subject\": \"City Pack\", \"pack_share_body\": \"Get the city apps\", \"pack_about_text\": \"All the city\"}]}}";
        Store.reset();
        Store.load(write(text));
        Store.load(write(extra));
    }

    static Path write(String text) throws Exception {
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Before
    public void seed() throws Exception {
        seedMarket();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("user_id", 0);
    }

    static MainMarket openMarket() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        devTools.AppUtils.savePreference("firstRun", "1");
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        Intent next = Screen.nextStarted();
        assertEquals(MainMarket.class.getName(), next.getComponent().getClassName());
        return Screen.open(next);
    }

    /** Waits until the screen shows all the texts. */
    public static void shows(android.app.Activity screen, String... texts) {
        try {
            Wait.until(() -> Screen.texts(screen).containsAll(java.util.Arrays.asList(texts)));
        } finally {
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + Screen.texts(screen));
        }
    }

    static android.view.View child(androidx.recyclerview.widget.RecyclerView list, String text) {
        Wait.until(() -> find(list, text) != null);
        return find(list, text);
    }

    public static android.view.View find(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View v = list.getChildAt(i);
            java.util.ArrayList<android.view.View> out = new java.util.ArrayList<>();
            v.findViewsWithText(out, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!out.isEmpty()) return v;
        }
        return null;
    }

    @Test
    public void featuredTab() throws Exception {
        MainMarket market = openMarket();
        shows(market, "Corner Cafe", "Green Garden", "Two for one", "10% off");
    }

    @Test
    public void dealsTab() throws Exception {
        MainMarket market = openMarket();
        market.tabHost.setCurrentTab(1);
        shows(market, "Two for one", "10% off");
    }

    @Test
    public void categoryOpensSubcategoryAndItsSearchList() throws Exception {
        MainMarket market = openMarket();
        market.tabHost.setCurrentTab(3);
        shows(market, "Food");
        androidx.viewpager.widget.ViewPager pager = market.findViewById(com.paptap.pt257911.R.id.pager);
        pager.getChildAt(0).performClick();
        shows(market, "Cafes");
        androidx.recyclerview.widget.RecyclerView subs = market.findViewById(com.paptap.pt257911.R.id.subCatList);
        child(subs, "Cafes").performClick();
        Intent search = Screen.nextStarted();
        assertEquals(MarketSimple.class.getName(), search.getComponent().getClassName());
        assertEquals("Search_Fragment", search.getStringExtra("fragment"));
        MarketSimple list = Screen.open(search);
        shows(list, "Cafes", "Corner Cafe");
        assertTrue(!Screen.texts(list).contains("Green Garden"));
    }

    @Test
    public void accountTabOpensItsPages() throws Exception {
        MainMarket market = openMarket();
        market.tabHost.setCurrentTab(4);
        shows(market, "Favorite apps", "Notifications", "Settings");
        String[][] pages = {{"btnFavorites", "Favorites_Fragment"}, {"btnNotifications", "Notifications_Fragment"},
                {"btnSettings", "Settings_Fragment"}, {"pencilColor", "Profile_Fragment"}};
        for (String[] page : pages) {
            int id = market.getResources().getIdentifier(page[0], "id", market.getPackageName());
            market.findViewById(id).performClick();
            Intent next = Screen.nextStarted();
            assertEquals(MarketSimple.class.getName(), next.getComponent().getClassName());
            assertEquals(page[1], next.getStringExtra("fragment"));
        }
    }

    @Test
    public void searchKeepsHistoryOfOpenedApps() throws Exception {
        MainMarket market = openMarket();
        shadowOf(market).clickMenuItem(com.paptap.pt257911.R.id.adminSearch);
        Intent intent = Screen.nextStarted();
        assertEquals("Search_Fragment", intent.getStringExtra("fragment"));
        MarketSimple search = Screen.open(intent);
        SearchFragment fragment = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("Search_Fragment");
        fragment.searchView.setQuery("garden", true);
        shows(search, "Green Garden");
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(com.paptap.pt257911.R.id.appsList);
        child(list, "Green Garden").performClick();
        Intent app = Screen.nextStarted();
        assertEquals(MainApp.class.getName(), app.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) devTools.AppUtils.loadObject("searchHistory")).size());

        MarketSimple again = Screen.open(intent);
        shows(again, "Green Garden");
    }

    @Test
    public void appPageShowsTheAppAndTakesARating() throws Exception {
        MainMarket market = openMarket();
        shows(market, "Green Garden");
        com.jess.ui.TwoWayGridView ranked = market.findViewById(com.paptap.pt257911.R.id.gridviewTopRanked);
        ranked.performItemClick(ranked.getChildAt(1), 1, 1);
        Intent intent = Screen.nextStarted();
        assertEquals(MainApp.class.getName(), intent.getComponent().getClassName());
        MainApp app = Screen.open(intent);
        shows(app, "Plants and flowers");

        devTools.AppUtils.savePreference("usr_name", "Dana", app);
        app.addOpenedApp("1002");
        app.findViewById(com.paptap.pt257911.R.id.buttonRate).performClick();
        ((android.widget.RatingBar) app.findViewById(com.paptap.pt257911.R.id.rateRating)).setRating(4);
        ((android.widget.EditText) app.findViewById(com.paptap.pt257911.R.id.textBox)).setText("Lovely");
        app.findViewById(com.paptap.pt257911.R.id.btnMakePurchase).performClick();
        Wait.until(() -> Store.rows("1002", "ratings").size() == 1);
        shows(app, "4.0", "Lovely");
        assertTrue(String.valueOf((Object) Store.rows("1002", "ratings")).contains("\"rate_nickname\":\"Dana\""));

        app.findViewById(com.paptap.pt257911.R.id.installBtn).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1002", "removals").size() == 1);
    }

    @Test
    public void profileIsSavedToTheServer() throws Exception {
        MainMarket market = openMarket();
        market.tabHost.setCurrentTab(4);
        shows(market, "Edit profile");
        market.findViewById(com.paptap.pt257911.R.id.pencilColor).performClick();
        MarketSimple profile = Screen.open(Screen.nextStarted());
        Wait.until(() -> profile.findViewById(com.paptap.pt257911.R.id.nameBox) != null);
        ((android.widget.EditText) profile.findViewById(com.paptap.pt257911.R.id.nameBox)).setText("Dana Ray");
        ((android.widget.EditText) profile.findViewById(com.paptap.pt257911.R.id.emailBox)).setText("dana@example.com");
        profile.findViewById(com.paptap.pt257911.R.id.btnUpdateProfile).performClick();
        Wait.until(() -> Store.rows("market", "users").size() == 1);
        Wait.until(profile::isFinishing);
        assertEquals("Dana Ray", devTools.AppUtils.getPreference("usr_name", profile));
        assertTrue(String.valueOf((Object) Store.rows("market", "users")).contains("\"name\":\"Dana Ray\""));
    }
}
