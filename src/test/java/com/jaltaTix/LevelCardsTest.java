package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.AppRunner;
import testing.Wait;

/** Level cards that point to a product or a points-shop item, and the stamps of a loyalty card. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class LevelCardsTest {
    private static int shown(View view, int id) {
        int n = view.getId() == id && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    private static void numbered(View view, List<String> out) {
        if (view.getId() == R.id.stampText && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) numbered(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aLayout116CardThatPointsToAProductOpensTheProductsPage() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject());
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "521").put("md_mod_id", "9").put("md_head", "Starter kit")
                .put("md_price", "12.00").put("currency", "USD").put("item_type", "2"));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "522").put("md_mod_id", "9").put("md_parent", "521")
                .put("md_head", "Sourdough starter kit").put("md_desc", "Jar, flour and a guide").put("md_price", "12.00").put("currency", "USD").put("item_type", "2"));
        ShopHost.add(seed, "levels", new JSONObject().put("md_row_id", "523").put("md_mod_id", "40").put("md_head", "Baker's pick")
                .put("md_desc", "This month's kit").put("md_external_type", "product").put("md_external_id", "521").put("md_next_view", "Info").put("md_price", "12.00"));
        ShopHost.load(seed);
        // the card is the pager's only level row, so it is the one shown first
        ModulesHost.replace("levels", ShopHost.rows("levels").stream().filter(r -> r.optString("md_row_id").equals("523")).findFirst().get());
        HomeActivity home = ShopHost.start();
        ShopHost.show(home, "Layout116", "40");
        PersonalZoneHost.tapText(home, home.getString(R.string.buy_now));

        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View info = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> ((TextView) info.findViewById(R.id.infoTitle)).getText().toString().equals("Sourdough starter kit"));
    }

    @Test
    public void aLayout116ClassCardShowsTheClassStartAndEndTimes() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject());
        long end = java.time.LocalDateTime.of(2027, 3, 4, 19, 30).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        ShopHost.add(seed, "levels", new JSONObject().put("md_row_id", "524").put("md_mod_id", "40").put("md_head", "Evening yoga")
                .put("md_type", "class").put("md_date", "2027-03-04 18:00:00").put("md_int2", end).put("md_int3", "8"));
        ShopHost.load(seed);
        ModulesHost.replace("levels", ShopHost.rows("levels").stream().filter(r -> r.optString("md_row_id").equals("524")).findFirst().get());
        HomeActivity home = ShopHost.start();
        ShopHost.show(home, "Layout116", "40");
        ShopHost.waitForText(home, "Evening yoga");

        View card = home.findViewById(R.id.pager);
        assertEquals("06:00 PM 04/03/2027", ((TextView) card.findViewById(R.id.dealOldPrice)).getText().toString());
        assertEquals("07:30 PM 04/03/2027", ((TextView) card.findViewById(R.id.dealPrice)).getText().toString());
    }

    @Test
    public void aLayout113PointsCardClaimsItsPointsShopItem() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.load("{customers: [{cust_id: '41', cust_biz_id: '1001', cust_first_name: 'Cleo', cust_phone1: '5554321',"
                + " cust_status: 'member', cust_pic: '', cust_valid_phone: '1', badges: {notifications: '0', benefits: '0'}, membership: {current_points: 90,"
                + " total_points: 140, current_level: 1, membership_name: 'Silver', membership_color: '#c0c0c0', membership_text_color: '#000000',"
                + " next_membership_name: 'Gold', next_membership_point_left: 60, points_for_next_membership: '200', membership_benefits: []}}],"
                + " rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop', biz_mod_mobile_name: 'Points shop',"
                + " biz_mod_mod_pic: '', biz_mod_active: 1}], pointsShop: [{id: 41, text: 'Rye loaf', description: 'One loaf', points: 30, img: ''}]}}}");
        PersonalZoneHost.business("ms_view_type", "Layout113", "structures",
                new org.json.JSONArray("[{ms_mod_id: '18', ms_level_no: '1', ms_view_type: 'PointsShop'}]"));
        PersonalZoneHost.add("levels", "{md_mod_id: '18', md_row_id: '81', md_head: 'Rye loaf', md_desc: 'One loaf', md_price: '30',"
                + " md_type: 'pointshop', md_external_type: 'pointshop', md_external_id: '41'}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.shown(home, "Menu");
        PersonalZoneHost.waitForText(home, "Rye loaf");

        home.findViewById(R.id.pager).findViewById(R.id.more).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints() == 60);
        assertEquals("41", PersonalZoneHost.stored("claims", "cust_id", "41").getString("id"));
    }

    @Test
    public void aLoyaltyCardDrawsTheCustomersStamps() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.add("loyalty", "{cardid: '37', header: 'Croissant card', description: 'Seventh croissant free', program_type: 'plus',"
                + " stamp_type: '1', stamp_number: '6', reward_type: 'product', reward_number: '1', valid_from: '', valid_to: '',"
                + " disclaimer: '', image: ''}");
        PersonalZoneHost.add("stamps", "{key: '41_37', stamps: '2', customer_card_id: '78'}");
        HomeActivity home = PersonalZoneHost.start();
        LoyaltyCardFragment card = PersonalZoneHost.openCard(home, "37");
        PersonalZoneHost.waitForText(home, "Croissant card");

        ShopHost.layout(card.getView());
        card.stampsWrapper.getViewTreeObserver().dispatchOnPreDraw();
        // six stamps and the free one, the first two of them claimed (numbered)
        assertEquals(7, shown(card.stampsWrapper, R.id.stamp_free_Wrapper));
        List<String> claimed = new ArrayList<>();
        numbered(card.stampsWrapper, claimed);
        assertEquals(Arrays.asList("1", "2"), claimed);
    }
}
