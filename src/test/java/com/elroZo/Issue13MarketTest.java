package com.elroZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.global.SplashScreen;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

@RunWith(AppRunner.class)
public class Issue13MarketTest {
    /** The example seed, with the market's icons, places and coupons, a second app and a pack of both. */
    public static void seedMarket() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed-example.json")), StandardCharsets.UTF_8)
                .replace("\"biz_id\": \"1001\",", "\"biz_id\": \"1001\", \"biz_icon\": \"https://app.acmecloud.example/icon/1001.png\", "
                        + "\"editors_choice\": \"1\", \"market_image\": \"https://app.acmecloud.example/icon/1001-market.png\", \"biz_category\": \"1\", \"biz_sub_category\": \"2\", \"biz_sub_category_name\": \"Cafes\", "
                        + "\"biz_lat\": \"40.7\", \"biz_lng\": \"-74.0\", \"installs\": \"3\", \"pack_id\": \"5\", \"biz_num_mod\": \"4\",");
        String extra = "{\"businesses\": [{\"biz_id\": \"1002\", \"biz_short_name\": \"Green Garden\", \"biz_status\": \"1\", \"biz_layout\": \"1\","
                + " \"biz_icon\": \"https://app.acmecloud.example/icon/1002.png\", \"biz_category\": \"1\", \"biz_sub_category\": \"3\","
                + " \"biz_description\": \"Plants and flowers\", \"biz_phone1\": \"5550200\", \"biz_phone2\": \"5550201\", \"pack_id\": \"5\", \"ms_view_type\": \"1\"}],"
                + " \"rows\": {\"1001\": {\"coupons\": [{\"couponid\": \"7\", \"header\": \"Two for one\", \"image\": \"https://app.acmecloud.example/icon/coupon7.png\"}],"
                + " \"feed\": [{\"recordID\": \"31\", \"headLine\": \"New menu\", \"story\": \"Fresh pastries every morning\"}]}},"
                + " \"settings\": {\"packs\": [{\"pack_id\": \"5\", \"pack_label\": \"City Pack\", \"pack_label_color\": \"#222222\"}]}}";
        Store.reset();
        Store.load(write(text));
        Store.load(write(extra));
    }

    static Path write(String text) throws Exception {
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Before
    public void seed() throws Exception {
        seedMarket();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("user_id", 0);
    }

    static MainMarket openMarket() throws Exception {
        Intent next = direct();
        assertEquals(MainMarket.class.getName(), next.getComponent().getClassName());
        return Screen.open(next);
    }

    static Intent direct() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        devTools.AppUtils.savePreference("apiVer", "V3");
        devTools.AppUtils.savePreference("paptapUrl", "https://" + c.getString(com.paptap.pt257911.R.string.paptap_domain), c);
        com.biz.dataManagement.ColorTheme t = new com.biz.dataManagement.ColorTheme();
        t.setLabel("Market");
        t.setAccentColor("#1e88e5");
        t.setTextColor("#000000");
        t.setVisible(true);
        Intent i = new Intent(c, MainMarket.class);
        i.putExtra("market_data", t);
        return i;
    }

    @Test
    public void featured() throws Exception {
        MainMarket market = openMarket();
        try { Wait.until(() -> Screen.texts(market).contains("Corner Cafe")); } finally { System.out.println("Screen: " + Screen.texts(market)); }
        System.out.println("Screen: " + Screen.texts(market));
    }
}
