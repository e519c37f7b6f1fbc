package com.jaltaTix;

import static org.junit.Assert.assertTrue;

import com.paptap.pt257911.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Home cards bind the values their rows carry: a service's duration, a card's element. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class HomeCardsTest {
    @Test
    public void aLayout116HomeShowsAServicesDurationAndAProductCard() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.business("ms_view_type", "Layout116", "currency", "GBP");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        PersonalZoneHost.load("{rows: {'1001': {services: [{serviceid: '64', bmt_name: 'Colour and cut', bmt_price: '42', bmt_duration: '0:1:45'}],"
                + " levels: [{md_mod_id: '8', md_row_id: '3601', md_type: 'service', md_external_type: 'service', md_external_id: '64',"
                + " md_external_sub_id: '52', md_head: 'Colour and cut', md_desc: 'With Ines', md_price: '42'}, {md_mod_id: '9', md_row_id: '3602',"
                + " md_type: 'product', md_external_type: 'product', md_element: '23', md_head: 'Olive soap', md_desc: 'Cold pressed',"
                + " md_icon: 'https://app.acmecloud.example/icon/soap36.png', md_price: '7.25', md_original_price: '9.00'}]}}}");
        HomeActivity home = PersonalZoneHost.start();
        String duration = String.format(" / 1 %s 45 %s", home.getString(R.string.menu_label_446), home.getString(R.string.menu_label_447));
        PersonalZoneHost.waitForText(home, "Olive soap");
        assertTrue(Screen.texts(home).containsAll(List.of("Colour and cut", "With Ines", "42.00 GBP", duration,
                "Cold pressed", "7.25 GBP", "9.00 GBP")));
    }

    @Test
    public void theCardsOfLayouts112And114ShowTheirTitles() throws Exception {
        ShopHost.load(ShopHost.seed(new JSONObject()));
        HomeActivity home = ShopHost.start();
        for (String layout : new String[]{"Layout112", "Layout114"}) {
            ShopHost.show(home, layout, "9");
            Wait.until(() -> Screen.texts(home).contains("Latte card"));
        }
    }
}
