package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.paptap.pt257911.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A List page's rows, the home card pagers, an item's options on its Info page and the points screen's referrals tab. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class PageRowsAndCardsTest {
    /** The example business (home page homeType) without its product and coupon rows, with these level rows. */
    private static HomeActivity start(String homeType, String... levels) throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.business("ms_view_type", homeType);
        PersonalZoneHost.load("{rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop',"
                + " biz_mod_mobile_name: 'Trade points', biz_mod_mod_pic: '', biz_mod_active: 1}, {row_id: 4, biz_mod_mod_id: '6',"
                + " biz_mod_mod_name: 'Loyalty', biz_mod_mobile_name: 'Stamp cards', biz_mod_mod_pic: '', biz_mod_active: 1}]}}}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        for (String level : levels) PersonalZoneHost.add("levels", level);
        return PersonalZoneHost.start();
    }

    private static final String COUPON = "{md_mod_id: '26', md_row_id: '3112', md_type: 'coupon', md_external_type: 'coupon', md_head: 'Free refill',"
            + " md_desc: 'Today', md_price: '0', md_int2: 3, md_icon: 'https://app.acmecloud.example/icon/coupon21.png'}";

    @Test
    public void aListPageShowsItsRows() throws Exception {
        HomeActivity home = start("MenuGrid", "{md_mod_id: '31', md_row_id: '3101', md_head: 'Harbour walk', md_desc: 'Sundays at ten'}",
                "{md_mod_id: '31', md_row_id: '3102', md_head: 'Lighthouse tour', md_desc: 'Saturdays at noon'}");
        ShopHost.show(home, "List", "31");
        PersonalZoneHost.waitForText(home, "Lighthouse tour");
        assertTrue(Screen.texts(home).containsAll(List.of("Harbour walk", "Sundays at ten", "Saturdays at noon")));
        // back, then a gallery module's albums, as folders
        PersonalZoneHost.add("levels", "{md_mod_id: '4', md_row_id: '3103', md_head: 'Summer album'}");
        home.onBackPressed();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("List") == null);
        ShopHost.show(home, "List", "4");
        PersonalZoneHost.waitForText(home, "Summer album");
    }

    @Test
    public void aLayout111HomeShowsItsProductCouponAndServiceCards() throws Exception {
        HomeActivity home = start("Layout111", "{md_mod_id: '9', md_row_id: '3111', md_type: 'product', md_external_type: 'product',"
                + " md_head: 'Walnut bread', md_desc: 'Baked at dawn', md_price: '6.50', md_original_price: '8.00'}", COUPON,
                "{md_mod_id: '8', md_row_id: '3116', md_type: 'service', md_external_type: 'service', md_head: 'Beard trim', md_desc: 'With Tomas', md_price: '18'}");
        PersonalZoneHost.waitForText(home, "Free refill");
        assertTrue(Screen.texts(home).containsAll(List.of("Walnut bread", "Baked at dawn", "6.50 USD", "8.00 USD", "Today")));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        Wait.until(() -> Screen.texts(home).containsAll(List.of("Beard trim", "With Tomas", "18 USD")));
    }

    @Test
    public void layout115And116HomesShowCouponPointsShopClassAndServiceCards() throws Exception {
        HomeActivity home = start("MenuGrid", COUPON,
                "{md_mod_id: '18', md_row_id: '3113', md_type: 'pointshop', md_external_type: 'pointshop', md_head: 'Tote bag', md_price: '40'}",
                "{md_mod_id: '17', md_row_id: '3114', md_type: 'class', md_external_type: 'class', md_head: 'Pottery night',"
                        + " md_date: '2027-03-14 18:00:00', md_int3: 8}",
                "{md_mod_id: '8', md_row_id: '3115', md_type: 'service', md_external_type: 'service', md_head: 'Haircut',"
                        + " md_desc: 'With Rosa', md_price: '25'}");
        for (String layout : new String[]{"Layout115", "Layout116"}) {
            View page = ShopHost.show(home, layout, "40").getView();
            Wait.until(() -> HarborBakeryHost.texts(page).containsAll(List.of("Free refill", "Today", "Tote bag")));
            ((ViewPager) page.findViewById(R.id.pager)).setCurrentItem(2);
            Wait.until(() -> HarborBakeryHost.texts(page).containsAll(List.of("Pottery night", "Haircut", "With Rosa")));
        }
    }

    @Test
    public void anItemsSizeAndColourOptionsShowInItsPrice() throws Exception {
        HomeActivity home = start("MenuGrid", "{md_mod_id: '9', md_row_id: '3131', md_level_no: '2', md_parent: '3130', md_head: 'Linen apron',"
                + " md_price: '18.00', currency: 'USD', variations_count: '2', md_element: '5', attributeValues: [{id: '71', name: 'Large',"
                + " data: 'L', pos: '1'}, {id: '72', name: 'Rust', data: '#b7410e', pos: '2'}]}");
        Bundle extra = new Bundle();
        extra.putString("ms_level_no", "2");
        View info = ModulesHost.show(home, "Info", "9", "3130", extra).getView();
        PersonalZoneHost.tapText(home, "Large");
        TextView price = info.findViewById(R.id.infoPrice);
        assertEquals("18.00 USD · Large", price.getText().toString());
        ((ViewGroup) info.findViewById(R.id.infoAttributeOptions)).getChildAt(1).performClick();
        assertEquals("18.00 USD · Rust", price.getText().toString());
        assertTrue(Screen.texts(home).contains(home.getString(R.string.clear)));
    }

    @Test
    public void theReferralsTabOffersToInviteMoreFriends() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.load("{rows: {'1001': {friends: [{cust_id: '41', name: 'Priya', earned_points: 25, registration_date: '2027-01-09'}]}}}");
        PersonalZonePopUpActivity popup = PersonalZoneHost.tap(PersonalZoneHost.personalZone(PersonalZoneHost.start()), R.id.pointsWrapper);
        PersonalPointsFragment points = (PersonalPointsFragment) PersonalZoneHost.shown(popup, "My_Personal_Points");
        Wait.until(() -> points.friends != null && points.friends.size() == 1);
        ((TabHost) points.getView().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(1).performClick();
        TextView invite = popup.findViewById(R.id.btnSaveMainLayout);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.saveMainLayout).getVisibility());
        assertEquals(popup.getString(R.string.invite_more_friends), invite.getText().toString());
    }
}
