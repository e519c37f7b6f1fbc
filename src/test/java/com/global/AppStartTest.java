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

    /** A build's start (manifest meta-data: user_id or pack): prints and returns the screen it routes to. */
    private static android.app.Activity startBuild(String setting, int value) throws Exception {
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putInt(setting, value);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        android.app.Activity screen = Screen.open(Screen.nextStarted());
        for (int i = 0; i < 30; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        String pages = screen instanceof androidx.fragment.app.FragmentActivity
                ? String.valueOf(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                        .map(f -> f.getClass().getSimpleName()).collect(java.util.stream.Collectors.toList())) : "";
        System.out.println("Build " + setting + "=" + value + " shows: " + screen.getClass().getName() + " " + pages + " " + Screen.texts(screen));
        return screen;
    }

    /** The customer app, its customer signed in: the business's layout with its main page. */
    @Test
    public void customerApp() throws Exception {
        devTools.AppUtils.savePreference("customer_server_id", "41");
        com.jaltaTix.HomeActivity home = (com.jaltaTix.HomeActivity) startBuild("user_id", 1001);
        testing.Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.mainLayout) != null);
        System.out.println("Main page: " + home.getSupportFragmentManager().findFragmentById(R.id.mainLayout).getClass().getName());
        assertEquals(com.jaltaTix.Layout1.class, home.getClass());
    }

    @Test
    public void adminConsole() throws Exception {
        assertEquals(com.lormeDex.AdminPreview.class, startBuild("user_id", 2).getClass());
    }

    @Test
    public void market() throws Exception {
        assertEquals(com.elroZo.MainMarket.class, startBuild("user_id", 0).getClass());
    }

    @Test
    public void pack() throws Exception {
        assertEquals(com.pack.PackList.class, startBuild("pack", 3).getClass());
    }
}
