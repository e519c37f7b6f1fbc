package com.jaltaTix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;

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
        String[][] shown = {{"Layout112", "Our coffee"}, {"Layout112", "Order a latte"}, {"Layout114", "Order a latte"},
                {"Layout115", "Buy now"}, {"Layout116", "Buy now"}};
        for (String[] layout : shown) {
            Issue8Host.show(home, layout[0], "9");
            Issue8Host.waitForText(home, layout[1]);
        }
    }

    @Test
    public void dealsAndCouponsShow() throws Exception {
        HomeActivity home = Issue8Host.start();
        Issue8Host.show(home, "Deals", "9");
        Issue8Host.waitForText(home, "Latte");
        Issue8Host.show(home, "Coupons", "26");
        Issue8Host.waitForText(home, "10% off");
    }
}
