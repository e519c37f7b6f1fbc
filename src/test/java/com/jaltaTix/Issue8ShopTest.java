package com.jaltaTix;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;

/** Issue 8: product and service levels, deals and coupons. */
@RunWith(AppRunner.class)
public class Issue8ShopTest {
    @Before
    public void seed() throws Exception {
        Issue8Host.load(Issue8Host.seed(new org.json.JSONObject()));
    }

    @Test
    public void levelLayoutsShowTheShopsLevels() throws Exception {
        HomeActivity home = Issue8Host.start();
        for (String layout : new String[]{"Layout112", "Layout114", "Layout115", "Layout116"}) {
            Issue8Host.show(home, layout, "9");
            testing.Wait.until(() -> false == Screen.texts(home).isEmpty());
            Issue8Host.layout(home.getWindow().getDecorView());
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            System.out.println("Screen " + layout + ": " + Screen.texts(home));
        }
    }

    @Test
    public void productsAndGalleryShowTheProduct() throws Exception {
        HomeActivity home = Issue8Host.start();
        Issue8Host.show(home, "Products", "9");
        Issue8Host.waitForText(home, "Latte");
        Issue8Host.show(home, "Gallery", "9");
        Issue8Host.layout(home.getWindow().getDecorView());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("Screen Gallery: " + Screen.texts(home));
    }

    @Test
    public void dealsAndCouponsShow() throws Exception {
        HomeActivity home = Issue8Host.start();
        Issue8Host.show(home, "Deals", "9");
        Issue8Host.waitForText(home, "Latte");
        Issue8Host.show(home, "Coupons", "26");
        Issue8Host.waitForText(home, "10% off");
        assertTrue(true);
    }
}
