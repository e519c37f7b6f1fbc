package com.elroZo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.paptap.pt257911.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Near me, settings and install/uninstall in the market (user_id 0). */
@RunWith(AppRunner.class)
public class MarketNearMeSettingsInstallTest {
    static String app(String id, String name, String lat, String lng, String city) {
        return "{\"biz_id\": \"" + id + "\", \"biz_short_name\": \"" + name + "\", \"biz_status\": \"1\", \"biz_layout\": \"1\","
                + " \"biz_icon\": \"https://app.acmecloud.example/icon/" + id + ".png\", \"market_image\": \"https://app.acmecloud.example/icon/" + id + "-market.png\", \"biz_category\": \"1\", \"biz_sub_category\": \"2\","
                + " \"biz_lat\": \"" + lat + "\", \"biz_lng\": \"" + lng + "\", \"biz_city\": \"" + city + "\", \"biz_phone1\": \"555" + id + "\","
                + " \"biz_description\": \"" + name + " of " + city + "\", \"biz_first_id\": \"26\", \"ms_view_type\": \"Coupons\", \"biz_num_mod\": \"1\","
                + " \"features\": [{\"feature_id\": \"26\", \"feature_name\": \"Offers\", \"feature_description\": \"Our offers\"}]}";
    }

    /** The market's seed and three apps in three cities (Berlin, Hamburg, Munich), two of them with a coupon. */
    public static void seed22() throws Exception {
        MarketTest.seedMarket();
        String text = "{\"businesses\": [" + app("2201", "Harbour Bakery", "52.5272", "13.4050", "Berlin") + ", "
                + app("2202", "Alster Books", "53.5511", "9.9937", "Hamburg") + ", " + app("2203", "Isar Bikes", "48.1351", "11.5820", "Munich") + "],"
                + " \"rows\": {\"2201\": {\"coupons\": [{\"couponid\": \"2291\", \"md_icon\": \"https://app.acmecloud.example/icon/coupon2291.png\", \"md_head\": \"Free croissant\", \"md_desc\": \"With any coffee\", \"end_date\": \"2031-05-01\", \"claims\": \"3\"}]},"
                + " \"2202\": {\"coupons\": [{\"couponid\": \"2292\", \"md_icon\": \"https://app.acmecloud.example/icon/coupon2292.png\", \"md_head\": \"Second book half price\", \"md_desc\": \"Any paperback\", \"end_date\": \"2031-06-01\", \"claims\": \"0\"}]}}}";
        Path file = Files.createTempFile("seed22", ".json");
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        Store.load(file);
    }

    @Before
    public void seed() throws Exception {
        seed22();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("user_id", 0);
    }

    static String sql(String query) {
        return new devTools.DbHelper(RuntimeEnvironment.getApplication()).queryString(query);
    }

    @Test
    public void nearMeMeasuresFromTheDeviceAndShowsOnlyWhatIsNear() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("Amazon");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainMarket market = MarketTest.openMarket();
        NearMeFragment nearMe = MarketTest.openNearMe(market);
        com.amazon.geo.mapsv2.pvt.LocalMapEngine.MapDelegate map = MarketTest.mapEngine(nearMe.amazonMap);
        Wait.until(() -> map.markers.size() >= 1);
        Wait.until(() -> nearMe.bizItems != null);
        assertEquals(1, nearMe.bizItems.size());
        map.markerClickListener.onMarkerClick(map.markers.get(0));
        TextView name = nearMe.rootView.findViewById(R.id.bizName);
        assertEquals("Harbour Bakery", name.getText().toString());
        assertEquals("0.80 " + market.getString(R.string.kmaway), ((TextView) nearMe.rootView.findViewById(R.id.bizDistance)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.market.OldMarketTest.LaidOutSpinner.class)
    public void settingsOfferTheShippedCountriesAndStates() throws Exception {
        MarketSimple settings = MarketTest.page(MarketTest.openMarket(), "btnSettings", "Settings_Fragment");
        Wait.until(() -> settings.getSupportFragmentManager().findFragmentByTag("Settings_Fragment") != null);
        MarketSettingsFragment fragment = (MarketSettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("Settings_Fragment");
        fragment.countrySpinner.setSelection(3);
        Wait.until(() -> fragment.countrySpinner.getSelectedItemPosition() == 3);
        MarketTest.shows(settings, "United States");
        fragment.stateSpinner.setSelection(3);
        Wait.until(() -> fragment.stateSpinner.getSelectedItemPosition() == 3);
        settings.findViewById(R.id.btnUpdateProfile).performClick();
        Wait.until(settings::isFinishing);
        assertEquals("1", sql("select USR_COUNTRY_ID from tbl_settings"));
        assertEquals("3", sql("select USR_STATE_ID from tbl_settings"));
        assertEquals("3", devTools.AppUtils.getPreference("state", settings));
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void installedAppOpensOfflineAndIsGoneOnceUninstalled() throws Exception {
        MainMarket market = MarketTest.openMarket();
        shadowOf(market).clickMenuItem(R.id.adminSearch);
        MarketSimple search = Screen.open(Screen.nextStarted());
        ((SearchFragment) search.getSupportFragmentManager().findFragmentByTag("Search_Fragment")).searchView.setQuery("bakery", true);
        MarketTest.child(search.findViewById(R.id.appsList), "Harbour Bakery").performClick();
        MainApp app = Screen.open(Screen.nextStarted());
        MarketTest.shows(app, "Harbour Bakery of Berlin");
        TextView install = app.findViewById(R.id.installBtn);
        assertEquals(app.getString(R.string.menu_label_135), install.getText().toString());

        install.performClick();
        confirm();
        Wait.until(() -> install.getText().toString().equals(app.getString(R.string.menu_label_202)));
        assertEquals("Harbour Bakery", sql("select biz_short_name from tbl_favorites where biz_id='2201'"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(com.global.ShortCut.class, new Intent(app, com.global.ShortCut.class).putExtra("biz_id", "2201")).setup();
        Intent layout = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout1", layout.getComponent().getClassName());
        assertEquals("Offers", layout.getStringExtra("biz_mod_mod_name"));
        assertEquals("Coupons", layout.getStringExtra("ms_view_type"));
        shadowOf(cm).setActiveNetworkInfo(online);

        install.performClick();
        confirm();
        Wait.until(() -> install.getText().toString().equals(app.getString(R.string.menu_label_135)));
        assertEquals(1, Store.rows("2201", "removals").size());
        assertEquals("0", sql("select count(*) from tbl_favorites"));
    }
}
