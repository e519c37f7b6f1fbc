package com.market;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elroZo.Issue13MarketTest;
import com.paptap.pt257911.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;
import testing.Wait;

@RunWith(AppRunner.class)
public class Issue13ProbeTmpTest {
    @Test
    public void googleNearMe() throws Exception {
        new Issue13OldMarketTest().seed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Main main = Issue13OldMarketTest.next((View) Issue13OldMarketTest.open().findViewById(R.id.btnnear_me).getParent(), "nearme");
        Issue13MarketTest.shows(main, "Food");
        try { Wait.until(() -> main.googleMap != null); } finally { System.out.println("PROBE googleMap=" + main.googleMap); }
    }
}
