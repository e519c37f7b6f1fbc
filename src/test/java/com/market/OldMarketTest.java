package com.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.AbsSpinner;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.elroZo.MarketTest;
import com.global.SplashScreen;
import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

@RunWith(AppRunner.class)
public class OldMarketTest {
    @Before
    public void seed() throws Exception {
        MarketTest.seedMarket();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("user_id", 1);
    }

    static Main open() throws Exception {
        devTools.AppUtils.savePreference("firstRun", "1");
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent next = Screen.nextStarted();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertEquals("featured", next.getStringExtra("layout"));
        return Screen.open(next);
    }

    /** Opens the screen that the view's tap starts, checking its layout extra. */
    static Main next(View tapped, String layout) throws Exception {
        tapped.performClick();
        Intent next = Screen.nextStarted();
        assertEquals(layout, next.getStringExtra("layout"));
        return Screen.open(next);
    }

    /** The slide-up menu's row (0 categories, 1 favorites, 2 settings). */
    static Main menu(Main main, int row, String layout) throws Exception {
        ((View) main.findViewById(R.id.btnmenu).getParent()).performClick();
        Wait.until(() -> main.menuList.getAdapter() != null && main.menuList.getChildCount() == 3);
        main.menuList.performItemClick(main.menuList.getChildAt(row), row, row);
        Intent next = Screen.nextStarted();
        assertEquals(layout, next.getStringExtra("layout"));
        return Screen.open(next);
    }

    static View row(Main main, int listId, String text) {
        ViewGroup list = main.findViewById(listId);
        MarketTest.shows(main, text);
        return MarketTest.find(list, text);
    }

    static String sql(String query) {
        return new devTools.DbHelper(RuntimeEnvironment.getApplication()).queryString(query);
    }

    static void execSql(String statement) {
        new devTools.DbHelper(RuntimeEnvironment.getApplication()).execSql(statement);
    }

    @Test
    public void featuredHome() throws Exception {
        Main main = open();
        MarketTest.shows(main, "Food", "Corner Cafe", "Green Garden");
    }

    @Test
    public void homeOffersTheAppOfTheDevicesAddress() throws Exception {
        Store.settings.put("ip_biz", "1002");
        Main main = open();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((android.widget.TextView) offer.findViewById(com.stripe.android.R.id.text)).getText().toString().endsWith("Green Garden"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent app = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout1", app.getComponent().getClassName());
        assertEquals("1002", app.getStringExtra("biz_id"));
    }

    @Test
    public void appInfoTakesARating() throws Exception {
        Main main = open();
        MarketTest.shows(main, "Corner Cafe");
        com.jess.ui.TwoWayGridView editors = main.findViewById(R.id.gridviewFav);
        editors.performItemClick(editors.getChildAt(0), 0, 0);
        Intent intent = Screen.nextStarted();
        assertEquals("bizinfo", intent.getStringExtra("layout"));
        Main info = Screen.open(intent);
        MarketTest.shows(info, "Corner Cafe", "Food");
        info.findViewById(R.id.bizinfoRatItbutton).performClick();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.RatingBar) rate.findViewById(R.id.rateRating)).setRating(4);
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1001", "ratings").size() == 1);
        Wait.until(() -> "4.0".equals(sql("select rate_score from tbl_rating where rate_biz_id='1001'")));
        Wait.until(() -> !rate.isShowing());
    }

    @Test
    public void storedCouponIsRedeemed() throws Exception {
        execSql("INSERT INTO tbl_coupons (cou_id,cou_biz_id,cou_type,cou_laimed,cou_header,cou_image,cou_description,cou_timeLeft,cou_hours,cou_disclaimer,"
                + "cou_fulldescription,cou_terms,cou_enddate,cou_bizIcon,cou_cat_name,price,vat,item_id,redeem_code) VALUES ('21','1001','coupon','1','10% off',"
                + "'coupon21.png','On every coffee','','','','','','2030-01-01','1001.png','Food',NULL,NULL,NULL,'2177')");
        Main main = next((View) open().findViewById(R.id.btncoupons).getParent(), "cupons");
        app.forms.LevelParser.loadBizData(1001);
        // the all-coupons tab's answer (the server's coupon) before the tab changes
        MarketTest.shows(main, "10% off");
        main.findViewById(R.id.my_cupons_menu).performClick();
        MarketTest.shows(main, "10% off");
        devTools.myGridView grid = main.findViewById(R.id.listNews);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlertDialog coupon = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2177", ((android.widget.TextView) coupon.findViewById(R.id.cuponCodeNumber)).getText().toString());
        coupon.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "0".equals(sql("select count(*) from tbl_coupons")));
        assertTrue(String.valueOf((Object) Store.rows("1001", "orders")).contains("\"redeemCode\":\"2177\""));
    }

    @Test
    public void couponWithoutEndDateOpens() throws Exception {
        Main main = next((View) open().findViewById(R.id.btncoupons).getParent(), "cupons");
        // the server's coupon carries no end date
        MarketTest.shows(main, "10% off");
        devTools.myGridView grid = main.findViewById(R.id.listNews);
        View row = MarketTest.find(grid, "10% off");
        int position = grid.getFirstVisiblePosition() + grid.indexOfChild(row);
        grid.performItemClick(row, position, position);
        AlertDialog coupon = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(coupon.isShowing());
        assertEquals("10% off", ((android.widget.TextView) coupon.findViewById(R.id.cuponHeader)).getText().toString());
    }

    @Test
    public void nearMeShowsTheBusinessOnTheMapWithItsActions() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Main main = next((View) open().findViewById(R.id.btnnear_me).getParent(), "nearme");
        MarketTest.shows(main, "Food");
        Wait.until(() -> main.markerIds != null && main.markerIds.size() == 2);
        com.amazon.geo.mapsv2.pvt.LocalMapEngine.MapDelegate map = MarketTest.mapEngine(main.amazonMap);
        for (com.amazon.geo.mapsv2.pvt.LocalMapEngine.MarkerDelegate marker : map.markers) {
            if ("Corner Cafe".equals(marker.getTitle())) map.markerClickListener.onMarkerClick(marker);
        }
        MarketTest.shows(main, "Corner Cafe");
        main.findViewById(R.id.callBut).performClick();
        Intent call = Screen.nextStarted();
        assertEquals("tel:5550100", call.getDataString());
    }

    @Test
    public void nearMeWithoutCategoriesStillShowsTheBusinessesOnTheMap() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Main home = open();
        Store.settings.put("marketCategories", new org.json.JSONArray());
        Main main = next((View) home.findViewById(R.id.btnnear_me).getParent(), "nearme");
        Wait.until(() -> main.markerIds != null && main.markerIds.size() == 2);
    }

    @Test
    public void feedStoryIsLiked() throws Exception {
        Main main = next((View) open().findViewById(R.id.btnfeed).getParent(), "feed");
        MarketTest.shows(main, "New menu");
        devTools.sGridView.StaggeredGridView grid = main.findViewById(R.id.grid_view);
        Wait.until(() -> ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.feedImage)).getDrawable() != null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = Screen.nextStarted();
        assertEquals("feed_info", intent.getStringExtra("layout"));
        Main story = Screen.open(intent);
        MarketTest.shows(story, "New menu", "Fresh pastries every morning");
        story.findViewById(R.id.likeButton).performClick();
        Wait.until(() -> Store.rows("1001", "feed").get(0).optString("tap_likes").equals("1"));
        Wait.until(() -> ((android.widget.TextView) story.findViewById(R.id.feedlikes)).getText().toString().equals("1"));
    }

    @Test
    public void feedStoryTappedTwiceIsLikedThenTakenBack() throws Exception {
        Main main = next((View) open().findViewById(R.id.btnfeed).getParent(), "feed");
        MarketTest.shows(main, "New menu");
        devTools.sGridView.StaggeredGridView grid = main.findViewById(R.id.grid_view);
        Wait.until(() -> ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.feedImage)).getDrawable() != null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Main story = Screen.open(Screen.nextStarted());
        MarketTest.shows(story, "New menu");
        story.findViewById(R.id.likeButton).performClick();
        story.findViewById(R.id.likeButton).performClick();
        Wait.until(() -> "0".equals(sql("select like_score from tbl_like where like_record_id=31")));
        assertEquals("0", Store.rows("1001", "feed").get(0).optString("tap_likes"));
        Wait.until(() -> ((android.widget.TextView) story.findViewById(R.id.feedlikes)).getText().toString().equals("0"));
    }

    @Test
    public void categoryThenSubcategoryListsItsBusinesses() throws Exception {
        Main categories = menu(open(), 0, "category");
        Main subs = next(row(categories, R.id.category_list, "FOOD").findViewById(R.id.frameButton), "subcategory");
        Main list = next(row(subs, R.id.category_list, "CAFES").findViewById(R.id.frameButton), "bizlist");
        MarketTest.shows(list, "Corner Cafe");
        assertTrue(!Screen.texts(list).contains("Green Garden"));
    }

    @Test
    public void searchListsTheMatches() throws Exception {
        Main main = open();
        ((View) main.findViewById(R.id.searchButton)).performClick();
        EditText box = main.findViewById(R.id.searchString);
        box.setText("garden");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = Screen.nextStarted();
        assertEquals("searchlist", intent.getStringExtra("layout"));
        Main list = Screen.open(intent);
        MarketTest.shows(list, "Green Garden");
        assertTrue(!Screen.texts(list).contains("Corner Cafe"));
    }

    @Test
    public void favoriteIsRemoved() throws Exception {
        execSql("INSERT INTO tbl_favorites (biz_id,biz_short_name,biz_icon,biz_category_id,biz_num_mod,biz_first_id,biz_layout,biz_mainmenu_view_type)"
                + " VALUES ('1002','Green Garden','1002.png','1','1','0','1','Menu')");
        Main favorites = menu(open(), 1, "favorites");
        app.forms.LevelParser.loadBizData(1002);
        row(favorites, R.id.favorites_list, "Green Garden").findViewById(R.id.btnRemove).performClick();
        favorites.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1002", "removals").size() == 1);
        assertEquals(favorites.getString(R.string.menu_label_45), toast());
    }

    @Test
    public void favoriteWithoutLayoutOpensTheFirstLayout() throws Exception {
        execSql("INSERT INTO tbl_favorites (biz_id,biz_short_name,biz_icon,biz_category_id,biz_num_mod,biz_first_id,biz_layout,biz_mainmenu_view_type)"
                + " VALUES ('1002','Green Garden','1002.png','1','1','0',NULL,'Menu')");
        Main favorites = menu(open(), 1, "favorites");
        row(favorites, R.id.favorites_list, "Green Garden").findViewById(R.id.btnOpen).performClick();
        Intent app = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout1", app.getComponent().getClassName());
        assertEquals("1002", app.getStringExtra("biz_id"));
    }

    /**
     * Robolectric's spinner calls its selection listener at once from setSelection, with no view;
     * Android calls it after layout with the selected row, as this shadow leaves it to.
     */
    @Implements(Spinner.class)
    public static class LaidOutSpinner extends ShadowAbsSpinner {
        @RealObject
        AbsSpinner spinner;

        @Implementation
        @Override
        protected void setSelection(int position) {
            Reflector.reflector(SpinnerReflector.class, spinner).setSelection(position);
        }
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }

    @Test
    @Config(shadows = LaidOutSpinner.class)
    public void settingsSaveCountryLanguageAndDistance() throws Exception {
        Main settings = menu(open(), 2, "settings");
        OldMarketSettingsCouponsTest.pick(settings.countrySpinner, "country_id", "2");
        OldMarketSettingsCouponsTest.pick(settings.languageSpinner, "LNG_ID", "1");
        ((SeekBar) settings.findViewById(R.id.distanceBar)).setProgress(20);
        settings.findViewById(R.id.btnMiles).performClick();
        settings.findViewById(R.id.btn_endStep).performClick();
        Wait.until(settings::isFinishing);
        assertEquals("20", sql("select USR_DISTANCE from tbl_settings"));
        assertEquals("1", sql("select USR_DISTANCE_TYPE from tbl_settings"));
        assertEquals("2", sql("select USR_COUNTRY_ID from tbl_settings"));
        assertEquals("en", devTools.AppUtils.getPreference("lang", settings));
    }

    /** The text of the app's toast (a small dialog) once it shows. */
    static String toast() {
        Wait.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(out, "Menu label", View.FIND_VIEWS_WITH_TEXT);
        return out.isEmpty() ? "" : ((android.widget.TextView) out.get(0)).getText().toString();
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        Main main = open();
        main.findViewById(R.id.searchButton).performClick();
        EditText box = main.findViewById(R.id.searchString);
        box.setText("volcano");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MarketTest.shows(Screen.open(Screen.nextStarted()), main.getString(R.string.menu_label_49));
    }

    @Test
    public void subcategoryWithoutBusinessesOpensNothing() throws Exception {
        Store.settings.getJSONArray("marketCategories").getJSONObject(0).getJSONArray("sub_categories")
                .put(new org.json.JSONObject().put("sub_cat_id", "9").put("sub_cat_name", "Bakeries"));
        Main categories = menu(open(), 0, "category");
        Main subs = next(row(categories, R.id.category_list, "FOOD").findViewById(R.id.frameButton), "subcategory");
        row(subs, R.id.category_list, "BAKERIES").findViewById(R.id.frameButton).performClick();
        assertEquals(subs.getString(R.string.menu_label_31), toast());
        org.junit.Assert.assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    @Config(shadows = LaidOutSpinner.class)
    public void settingsAreNotSavedWithoutACountry() throws Exception {
        Main main = open();
        Wait.until(() -> "1".equals(sql("select USR_COUNTRY_ID from tbl_settings")));
        execSql("update tbl_settings set USR_COUNTRY_ID='0'");
        Main settings = menu(main, 2, "settings");
        ((SeekBar) settings.findViewById(R.id.distanceBar)).setProgress(40);
        settings.findViewById(R.id.btn_endStep).performClick();
        assertEquals(settings.getString(R.string.menu_label_101), toast());
        assertTrue(!settings.isFinishing());
        assertEquals("5", sql("select USR_DISTANCE from tbl_settings"));
    }
}
