package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The dashboard's scanner redeems the scanned code as a coupon or a reward. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ScannerTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        CafeConsole.seed();
        SeededConsole.seed("{rows: {'1001': {coupons: [{couponid: '631', md_row_id: '631', md_head: 'Free croissant', redeem_code: 'HB-CROI-631'}],"
                + " rewardsEarned: [{cust_id: '41', card_id: '31', code: 'HB-LOAF-77'}]}}}");
        console = SeededConsole.start();
    }

    /** The dashboard's scan button; the scanner answers with the code it read (result 1, extra "code"). */
    private void scan(String code) {
        SeededConsole.opened(console, "ManageFragment").getView().findViewById(R.id.qr).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(console).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(console).receiveResult(scanner.intent, 1, new Intent().putExtra("code", code));
    }

    @Test
    public void scannedCodesAreRedeemed() {
        scan("HB-CROI-631");
        Wait.until(() -> SeededConsole.find("redemptions", "code", "HB-CROI-631") != null);
        assertEquals("coupons", SeededConsole.find("redemptions", "code", "HB-CROI-631").optString("kind"));
        Screen.shows(console, R.string.redeemed_successfully);

        scan("HB-LOAF-77");
        Wait.until(() -> SeededConsole.find("redemptions", "code", "HB-LOAF-77") != null);
        Screen.shows(console, R.string.redeemed_successfully);
        assertEquals("rewardsEarned", SeededConsole.find("redemptions", "code", "HB-LOAF-77").optString("kind"));
    }
}
