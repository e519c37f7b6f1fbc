package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.paptap.pt257911.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A module's page under a wide logo in Layout 2, and a reward from My Rewards taken at the checkout. */
@RunWith(AppRunner.class)
public class WideLogoPageAndRewardTest {
    @Test
    public void aOneButtonPageFromTheLayout2MenuShowsUnderAWideLogo() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB), "png", png);
        HarborBakeryHost.load(HarborBakeryHost.business().put("biz_layout", "2").put("ms_view_type", "Info").put("biz_logo", "wide-logo.png"));
        Store.putFile("bizImages/wide-logo.png", png.toByteArray());
        HomeActivity home = HarborBakeryHost.start();
        ((Layout2) home).btn_list_click(null);
        PersonalZoneHost.tapText(home, "Breads");
        Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof OneButtonFragment);
        // the page above the logo takes the room: the logo is laid out with its picture's width and no height
        View logo = home.getSupportFragmentManager().findFragmentById(R.id.mainLayout).getView().findViewById(R.id.imageMainLogo);
        Wait.until(() -> logo.getWidth() > 0);
        assertTrue(Screen.texts(home).contains("Ring the bakery"));
    }

    @Test
    public void aThreeOffRewardWithoutAPictureTakesThreeOffTheCart() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject().put("tax", "0").put("accept_payments", "1")
                .put("payment_options", new JSONArray().put(new JSONObject().put("name", "cash"))));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "601").put("md_mod_id", "9").put("md_head", "Tea kettle")
                .put("md_price", "19.50").put("currency", "USD").put("md_next_view", "Info").put("item_type", "2"));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "602").put("md_mod_id", "9").put("md_parent", "601")
                .put("md_head", "Tea kettle").put("md_desc", "Enamel, 1.5 l").put("md_price", "19.50").put("currency", "USD").put("item_type", "2"));
        ShopHost.add(seed, "benefits", new JSONObject().put("benefit_id", "611").put("reward_id", "612").put("cust_id", "41")
                .put("type", "coupon").put("date", "2026-11-20 08:00:00").put("data", new JSONObject().put("card_id", "612").put("image", "")
                        .put("header", "Three off your order").put("description", "Any order").put("program_type", "cart_discount")
                        .put("stamp_type", "other").put("stamp_number", "0").put("reward_type", "amount").put("reward_number", "3")
                        .put("valid_from", "").put("valid_to", "").put("disclaimer", "")));
        ShopHost.load(seed);
        HomeActivity home = ShopHost.start();
        PersonalZoneHost.waitForText(PersonalZoneHost.tap(PersonalZoneHost.personalZone(home), R.id.rewardsWrapper), "Three off your order");

        ActionPopUp checkout = ShopHost.checkoutWithCartReward(home, "Tea kettle");

        assertEquals("16.50", ((TextView) checkout.findViewById(R.id.totalValue2)).getText().toString());
    }
}
