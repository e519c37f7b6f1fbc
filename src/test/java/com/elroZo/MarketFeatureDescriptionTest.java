package com.elroZo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paptap.pt257911.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.AppRunner;
import testing.Screen;

/** A market app page shows the description of the feature tapped. */
@RunWith(AppRunner.class)
public class MarketFeatureDescriptionTest {
    @Test
    public void aFeatureOfAnAppShowsItsDescription() throws Exception {
        MarketTest.seedMarket();
        Store.load(MarketTest.write("{\"businesses\": [{\"biz_id\": \"3101\", \"biz_short_name\": \"Lantern Tea House\", \"biz_status\": \"1\", \"biz_layout\": \"1\","
                + " \"biz_icon\": \"https://app.acmecloud.example/icon/3101.png\", \"market_image\": \"https://app.acmecloud.example/icon/3101-market.png\","
                + " \"biz_category\": \"1\", \"biz_sub_category\": \"2\", \"biz_description\": \"Loose leaf teas\","
                + " \"features\": [{\"feature_id\": \"9\", \"feature_name\": \"Tea shop\", \"feature_description\": \"Order tins of oolong\"},"
                + " {\"feature_id\": \"17\", \"feature_name\": \"Tastings\", \"feature_description\": \"Book a Sunday tasting\"}]}]}"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("user_id", 0);
        MainMarket market = MarketTest.openMarket();
        shadowOf(market).clickMenuItem(R.id.adminSearch);
        MarketSimple search = Screen.open(Screen.nextStarted());
        ((SearchFragment) search.getSupportFragmentManager().findFragmentByTag("Search_Fragment")).searchView.setQuery("lantern", true);
        MarketTest.child(search.findViewById(R.id.appsList), "Lantern Tea House").performClick();
        MainApp app = Screen.open(Screen.nextStarted());
        MarketTest.shows(app, "Loose leaf teas", "Tea shop", "Tastings");
        MarketTest.find(app.findViewById(R.id.bizinfoInappLayout), "Tastings").performClick();
        TextView description = app.findViewById(R.id.moduleDescription);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Book a Sunday tasting", description.getText().toString());
    }
}
