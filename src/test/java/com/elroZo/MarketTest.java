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
public class MarketTest {
    /** The example seed, with the market's icons, places and coupons, a second app, a feed story, a pack of both and the market app itself (id 1, unlisted). */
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

    /** Opens the market's near-me tab and waits for its map. */
    static NearMeFragment openNearMe(MainMarket market) {
        market.tabHost.setCurrentTab(2);
        Wait.until(() -> market.getSupportFragmentManager().findFragmentByTag("nearme") != null
                && ((NearMeFragment) market.getSupportFragmentManager().findFragmentByTag("nearme")).amazonMap != null);
        return (NearMeFragment) market.getSupportFragmentManager().findFragmentByTag("nearme");
    }

    /** The device map engine behind an Amazon map: its markers and their click listener. */
    public static com.amazon.geo.mapsv2.pvt.LocalMapEngine.MapDelegate mapEngine(com.amazon.geo.mapsv2.AmazonMap amazonMap) throws Exception {
        java.lang.reflect.Field delegate = com.amazon.geo.mapsv2.AmazonMap.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        return (com.amazon.geo.mapsv2.pvt.LocalMapEngine.MapDelegate) delegate.get(amazonMap);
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
    public void searchKeepsHistoryOfTheLast15OpenedApps() throws Exception {
        java.util.ArrayList<com.biz.dataManagement.Restaurant> older = new java.util.ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            com.biz.dataManagement.Restaurant biz = new com.biz.dataManagement.Restaurant();
            biz.setName(String.valueOf(2000 + i));
            biz.setPhone("Old app " + i);
            biz.setPrice("0");
            biz.setAddress("https://app.acmecloud.example/icon/" + biz.getName() + ".png");
            older.add(biz);
        }
        devTools.AppUtils.saveObject("searchHistory", older);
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
        java.util.List<?> history = (java.util.List<?>) devTools.AppUtils.loadObject("searchHistory");
        assertEquals(15, history.size());
        assertEquals("Green Garden", ((com.biz.dataManagement.Restaurant) history.get(0)).getPhone());
        assertEquals("Old app 14", ((com.biz.dataManagement.Restaurant) history.get(14)).getPhone());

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

        execSql("INSERT INTO tbl_favorites (biz_id) VALUES ('1002')");
        app.findViewById(com.paptap.pt257911.R.id.installBtn).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1002", "removals").size() == 1);
        shows(app, app.getString(com.paptap.pt257911.R.string.menu_label_135));
    }

    /** The Account tab's button, and the MarketSimple page it opens. */
    static MarketSimple page(MainMarket market, String button, String fragment) throws Exception {
        market.tabHost.setCurrentTab(4);
        shows(market, "Settings");
        market.findViewById(market.getResources().getIdentifier(button, "id", market.getPackageName())).performClick();
        Intent next = Screen.nextStarted();
        assertEquals(fragment, next.getStringExtra("fragment"));
        return Screen.open(next);
    }

    static void execSql(String statement) {
        new devTools.DbHelper(RuntimeEnvironment.getApplication()).execSql(statement);
    }

    static MainApp openGreenGarden(MainMarket market) throws Exception {
        shows(market, "Green Garden");
        com.jess.ui.TwoWayGridView ranked = market.findViewById(com.paptap.pt257911.R.id.gridviewTopRanked);
        ranked.performItemClick(ranked.getChildAt(1), 1, 1);
        Intent intent = Screen.nextStarted();
        assertEquals(MainApp.class.getName(), intent.getComponent().getClassName());
        return Screen.open(intent);
    }

    @Test
    public void allReviewsListTheAppsReviews() throws Exception {
        Store.rows("1002", "ratings").add(new org.json.JSONObject().put("rate_id", "71").put("rate_score", "5").put("rate_nickname", "Ann")
                .put("rate_review_text", "Best plant shop").put("rate_date_time", "1796000000").put("usr_image", "").put("device", "another"));
        MainApp app = openGreenGarden(openMarket());
        shows(app, "Best plant shop");
        app.findViewById(com.paptap.pt257911.R.id.buttonMoreReviews).performClick();
        Intent intent = Screen.nextStarted();
        assertEquals("Reviews_Fragment", intent.getStringExtra("fragment"));
        MarketSimple reviews = Screen.open(intent);
        shows(reviews, "Ann", "Best plant shop");
    }

    @Test
    public void notificationOpensItsApp() throws Exception {
        Store.rows("1002", "pushes").add(new org.json.JSONObject().put("push_id", "61").put("push_header", "Spring sale")
                .put("push_message", "Half price on roses").put("push_sent_time", "2026-12-01 10:00:00").put("push_type", "1"));
        MarketSimple notes = page(openMarket(), "btnNotifications", "Notifications_Fragment");
        shows(notes, "Green Garden", "Spring sale");
        child(notes.findViewById(com.paptap.pt257911.R.id.notificationsList), "Spring sale").performClick();
        Intent app = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout1", app.getComponent().getClassName());
        assertEquals("1002", app.getStringExtra("biz_id"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.market.OldMarketTest.LaidOutSpinner.class)
    public void settingsKeepCountryStateAndDistance() throws Exception {
        MarketSimple settings = page(openMarket(), "btnSettings", "Settings_Fragment");
        Wait.until(() -> settings.getSupportFragmentManager().findFragmentByTag("Settings_Fragment") != null);
        MarketSettingsFragment fragment = (MarketSettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("Settings_Fragment");
        fragment.countrySpinner.setSelection(3);
        fragment.stateSpinner.setSelection(1);
        Wait.until(() -> fragment.stateSpinner.getSelectedItemPosition() == 1);
        fragment.distanceBar.setProgress(30);
        settings.findViewById(com.paptap.pt257911.R.id.btnMiles).performClick();
        settings.findViewById(com.paptap.pt257911.R.id.btnUpdateProfile).performClick();
        Wait.until(settings::isFinishing);
        assertEquals("30", new devTools.DbHelper(settings).queryString("select USR_DISTANCE from tbl_settings"));
        assertEquals("1", devTools.AppUtils.getPreference("state", settings));
        assertEquals("1", devTools.AppUtils.getPreference("country", settings));
    }

    @Test
    public void favoriteIsUninstalled() throws Exception {
        execSql("INSERT INTO tbl_favorites (biz_id,biz_short_name,biz_icon,biz_category_id,biz_num_mod,biz_first_id,biz_layout,biz_mainmenu_view_type)"
                + " VALUES ('1002','Green Garden','1002.png','1','1','0','1','1')");
        MainMarket market = openMarket();
        Wait.until(() -> devTools.AppUtils.loadObject("Favorites") != null && ((java.util.List<?>) devTools.AppUtils.loadObject("Favorites")).size() == 1);
        MarketSimple favorites = page(market, "btnFavorites", "Favorites_Fragment");
        app.forms.LevelParser.loadBizData(1002);
        shows(favorites, "Green Garden");
        child(favorites.findViewById(com.paptap.pt257911.R.id.appsList), "Green Garden").findViewById(com.paptap.pt257911.R.id.textViewOptions).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = (android.widget.ListView) menu.getContentView().findViewById(android.R.id.list) != null
                ? menu.getContentView().findViewById(android.R.id.list) : (android.widget.ListView) menu.getContentView();
        Wait.until(() -> items.getChildCount() == 3);
        items.performItemClick(items.getChildAt(2), 2, 2);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1002", "removals").size() == 1);
        Wait.until(() -> ((java.util.List<?>) devTools.AppUtils.loadObject("Favorites")).isEmpty());
    }

    @Test
    public void nearMeShowsTheBusinessesWithCallDirectionsAndFilter() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("Amazon");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainMarket market = openMarket();
        NearMeFragment nearMe = openNearMe(market);
        com.amazon.geo.mapsv2.pvt.LocalMapEngine.MapDelegate map = mapEngine(nearMe.amazonMap);
        Wait.until(() -> map.markers.size() == 2);
        android.widget.TextView name = nearMe.rootView.findViewById(com.paptap.pt257911.R.id.bizName);
        for (com.amazon.geo.mapsv2.pvt.LocalMapEngine.MarkerDelegate marker : map.markers) {
            map.markerClickListener.onMarkerClick(marker);
            if (name.getText().toString().equals("Corner Cafe")) break;
        }
        shows(market, "Corner Cafe");
        assertEquals("Corner Cafe", name.getText().toString());
        nearMe.rootView.findViewById(com.paptap.pt257911.R.id.bizCall).performClick();
        assertEquals("tel:5550100", Screen.nextStarted().getDataString());
        nearMe.rootView.findViewById(com.paptap.pt257911.R.id.bizGolocation).performClick();
        assertEquals("geo:40.7,-74.0", Screen.nextStarted().getDataString());
        nearMe.rootView.findViewById(com.paptap.pt257911.R.id.bizSms).performClick();
        org.junit.Assert.assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        nearMe.rootView.findViewById(com.paptap.pt257911.R.id.btnClosePopUp).performClick();
        market.findViewById(com.paptap.pt257911.R.id.fab).performClick();
        shows(market, "Cafes");
        child(nearMe.recyclerView, "Cafes").performClick();
        Wait.until(() -> map.markers.size() == 1);
        shows(market, "Cafes");
    }

    @Test
    public void ratingAsksForAProfileThenForAPreviewOfTheApp() throws Exception {
        MainApp app = openGreenGarden(openMarket());
        shows(app, "Plants and flowers");
        app.findViewById(com.paptap.pt257911.R.id.buttonRate).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.paptap.pt257911.R.string.registertorate),
                ((android.widget.TextView) ask.findViewById(com.stripe.android.R.id.text)).getText().toString());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Profile_Fragment", Screen.nextStarted().getStringExtra("fragment"));

        devTools.AppUtils.savePreference("usr_name", "Dana", app);
        app.findViewById(com.paptap.pt257911.R.id.buttonRate).performClick();
        ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.paptap.pt257911.R.string.getorpreviewtorate),
                ((android.widget.TextView) ask.findViewById(com.stripe.android.R.id.text)).getText().toString());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent preview = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout1", preview.getComponent().getClassName());
        assertTrue(Store.rows("1002", "ratings").isEmpty());
    }

    @Test
    public void profileIsSavedWithItsPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MarketSimple profile = page(openMarket(), "pencilColor", "Profile_Fragment");
        Wait.until(() -> profile.findViewById(com.paptap.pt257911.R.id.btnEditPic) != null);
        ((android.widget.EditText) profile.findViewById(com.paptap.pt257911.R.id.nameBox)).setText("Dana Ray");
        ((android.widget.EditText) profile.findViewById(com.paptap.pt257911.R.id.emailBox)).setText("dana@example.com");
        profile.findViewById(com.paptap.pt257911.R.id.btnEditPic).performClick();
        Intent picker = Screen.nextStarted();
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        shadowOf(profile).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
        Wait.until(() -> fragment.photoBitmap != null);
        profile.findViewById(com.paptap.pt257911.R.id.btnUpdateProfile).performClick();
        Wait.until(() -> !devTools.AppUtils.getPreference("usr_image", profile).isEmpty());
        String url = devTools.AppUtils.getPreference("usr_image", profile);
        assertEquals(url, Store.rows("market", "users").get(0).optString("img_url"));
        assertTrue(Store.files.containsKey(url.replaceFirst("^https://", "")));
        assertEquals("Dana Ray", devTools.AppUtils.getPreference("usr_name", profile));
        assertTrue(String.valueOf((Object) Store.rows("market", "users")).contains("\"name\":\"Dana Ray\""));
        Wait.until(profile::isFinishing);
    }
}
