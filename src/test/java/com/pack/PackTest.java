package com.pack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.elroZo.MarketTest;
import com.global.SplashScreen;
import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

@RunWith(AppRunner.class)
public class PackTest {
    @Before
    public void seed() throws Exception {
        MarketTest.seedMarket();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("pack", 5);
    }

    static PackList openPack() throws Exception {
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent next = Screen.nextStarted();
        assertEquals(PackList.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("packid"));
        return Screen.open(next);
    }

    @Test
    public void packShowsItsAppsAndOpensOne() throws Exception {
        PackList pack = openPack();
        MarketTest.shows(pack, "City Pack", "Corner Cafe", "Green Garden");
        GridView grid = pack.findViewById(R.id.appsList);
        grid.getChildAt(0).findViewById(R.id.layoutGridbtn).performClick();
        Intent app = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout1", app.getComponent().getClassName());
    }

    @Test
    public void menuShareRateSupport() throws Exception {
        PackList pack = openPack();
        MarketTest.shows(pack, "City Pack");
        pack.findViewById(R.id.btnmenu).performClick();
        Wait.until(() -> pack.menuList.getAdapter() != null && pack.menuList.getChildCount() == 3);
        MarketTest.shows(pack, "Share", "Rate us", "Support");
        pack.menuList.performItemClick(pack.menuList.getChildAt(1), 1, 1);
        Intent rate = Screen.nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pack.getPackageName(), rate.getDataString());
    }
}
