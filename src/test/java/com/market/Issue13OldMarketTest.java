package com.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elroZo.Issue13MarketTest;
import com.global.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;
import testing.Screen;

@RunWith(AppRunner.class)
public class Issue13OldMarketTest {
    @Before
    public void seed() throws Exception {
        Issue13MarketTest.seedMarket();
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

    @Test
    public void featuredHome() throws Exception {
        Main main = open();
        Issue13MarketTest.shows(main, "Food", "Corner Cafe", "Green Garden");
    }
}
