package com.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.jaltaTix.OnBoardingActivity;
import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.Store;
import testing.AppRunner;
import testing.Screen;

/**
 * The app's start from the manifest's launcher, against the stand-in server: SplashScreen shows
 * its screen, loads the business the server holds, and routes on. Also the README's start: it
 * prints the screen shown, its texts, and where it routes.
 */
@RunWith(AppRunner.class)
public class AppStartTest {
    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.img_splash));
        System.out.println("Screen: " + splash.getClass().getName() + " " + Screen.texts(splash));

        Intent next = Screen.nextStarted();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("biz_id"));
        assertEquals("Corner Cafe", com.biz.dataManagement.BizDataManager.currentBiz.getBizShortName());
        System.out.println("Routed to: " + next.getComponent().getClassName() + " " + next.getExtras());
    }
}
