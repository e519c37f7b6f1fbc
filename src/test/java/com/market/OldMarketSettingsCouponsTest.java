package com.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import com.elroZo.MarketTest;
import com.elroZo.MarketNearMeSettingsInstallTest;
import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The older market's settings and coupons (com.market.Main). */
@RunWith(AppRunner.class)
public class OldMarketSettingsCouponsTest {
    @Before
    public void seed() throws Exception {
        MarketNearMeSettingsInstallTest.seed22();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("user_id", 1);
    }

    /** Selects the spinner's row of that name (the screen drops its placeholder row on the first pick). */
    static void pick(android.widget.Spinner spinner, String key, String name) {
        Wait.until(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (((org.json.JSONObject) spinner.getItemAtPosition(i)).optString(key).equals(name) && spinner.getSelectedItemPosition() != i) spinner.setSelection(i);
            }
            return spinner.getSelectedItem() != null && ((org.json.JSONObject) spinner.getSelectedItem()).optString(key).equals(name);
        });
    }

    @Test
    @Config(shadows = OldMarketTest.LaidOutSpinner.class)
    public void settingsSaveAShippedCountryAndLanguage() throws Exception {
        Main settings = OldMarketTest.menu(OldMarketTest.open(), 2, "settings");
        pick(settings.countrySpinner, "country_name", "United Kingdom");
        pick(settings.languageSpinner, "LNG_NAME", "Deutsch");
        ((SeekBar) settings.findViewById(R.id.distanceBar)).setProgress(35);
        settings.findViewById(R.id.btn_endStep).performClick();
        Wait.until(settings::isFinishing);
        assertEquals("3", OldMarketTest.sql("select USR_COUNTRY_ID from tbl_settings"));
        assertEquals("3", OldMarketTest.sql("select USR_DEFAULT_LNG from tbl_settings"));
        assertEquals("de", devTools.AppUtils.getPreference("lang", settings));
    }

    @Test
    public void allCouponsComeFromTheServerAndARedeemedOneIsInMyCoupons() throws Exception {
        Main coupons = OldMarketTest.next((View) OldMarketTest.open().findViewById(R.id.btncoupons).getParent(), "cupons");
        MarketTest.shows(coupons, "Free croissant", "Second book half price");
        devTools.myGridView grid = coupons.findViewById(R.id.listNews);
        int index = grid.indexOfChild(MarketTest.find(grid, "Free croissant"));
        grid.performItemClick(grid.getChildAt(index), index, index);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "Free croissant".equals(OldMarketTest.sql("select cou_header from tbl_coupons where cou_id='2291'")));
        assertTrue(String.valueOf((Object) server.Store.rows("2201", "orders")).contains("2291"));
        coupons.findViewById(R.id.my_cupons_menu).performClick();
        Wait.until(() -> !Screen.texts(coupons).contains("Second book half price"));
        MarketTest.shows(coupons, "Free croissant");
        assertTrue(!Screen.texts(coupons).contains("Second book half price"));
    }
}
