package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.forms.BizAdminApi;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The stand-in server's answers come from what it holds: multi-use checks, scratch-card points, uses of a subscription. */
@RunWith(AppRunner.class)
public class StandInAnswersTest {
    private static final String STRETCH = "{sub_id: '93', title: 'Stretch month', description: 'Stretch all month', price: 40, billing_type: 'once',"
            + " billing_period_unit: 'month', usage_rule_type: 'unlimited', usage_period: 'unlimited', full_valid_through: 'unlimited',"
            + " next_view_type: 'Subscription_Info', connected_item_type: 'class', can_cancel: '1', background_image: 1,"
            + " connected_items: [{title: 'Kettlebell basics', externalId: '74', itemType: 'class', bizId: '1001', modId: '17', price: '0', description: ''}]";

    private static void studio() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.load("{rows: {'1001': {subscriptions: [" + STRETCH + "}],"
                + " customerSubscriptions: [" + STRETCH + ", csu_id: 213, cust_id: '41', csu_status: 'active', is_primary: '1',"
                + " csu_usage_uses_left: 4, qr_code_url: 'https://app.acmecloud.example/q/213'}],"
                + " customerPunchPasses: [{punch_pass_id: '97', ccp_id: 314, cust_id: '41', title: 'Five swims', ccp_status: 'active',"
                + " total_uses: '5', total_uses_left: '0', next_view_type: 'PunchPass_Info', qr_code_url: 'https://app.acmecloud.example/q/314',"
                + " usage_rule_type: 'unlimited', full_valid_through: 'unlimited'}]}}}");
    }

    private static int points(String key) {
        try {
            return PersonalZoneHost.customer().getJSONObject("membership").getInt(key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theCheckoutReportsAPunchPassWithNoUsesLeft() throws Exception {
        studio();
        PersonalZoneHost.business("payment_options", new org.json.JSONArray("[{name: 'stripe'}]"));
        HomeActivity home = PersonalZoneHost.start();
        Bundle bundle = new Bundle();
        bundle.putString("ms_view_type", "Subscriptions");
        bundle.putString("modID", "10");
        bundle.putString("ms_level_no", "1");
        bundle.putString("biz_id", "1001");
        bundle.putString("md_parent", "0");
        bundle.putString("biz_mod_mod_name", "Subscriptions");
        bundle.putString("fromMenu", "1");
        PersonalZoneHost.show(home, bundle);
        PersonalZoneHost.waitForText(home, "Stretch month");
        home.findViewById(R.id.mostPopularSubscriptionLayout).performClick();
        PersonalZoneHost.shown(home, "Subscription_Info");
        PersonalZoneHost.waitForText(home, "Stretch all month");
        home.findViewById(R.id.floatingButtonIcon).performClick();
        android.content.Intent checkout = Screen.nextStarted();
        // a class line beside the subscription, paid with the customer's punch pass whose uses are all spent
        PTProductObject line = BizAdminApi.queryProductsByText("1001", "tbl_cart_booking").get(0);
        line.setCartId(0);
        line.setRecordId("74");
        line.setItemType("3");
        line.setProductName("Kettlebell basics");
        line.setOriginalPrice("10");
        BizAdminApi.linkProductToOrder(line, "314", "punch_pass", "tbl_cart_booking");
        ActionPopUp popUp = Screen.open(checkout);
        Wait.until(() -> popUp.findViewById(R.id.checkoutBtn) != null);

        popUp.findViewById(R.id.checkoutBtn).performClick();
        PersonalZoneHost.waitForText(popUp, popUp.getString(R.string.no_uses_left));
    }

    @Test
    public void aScratchCardsPointsPrizeIsAddedToTheCustomersPoints() throws Exception {
        studio();
        PersonalZoneHost.add("scratchCards", "{cscard_id: '615', cust_id: '41', prize_type: 'points', title: 'Spin',"
                + " text: 'Points for you', back_type: 'color', back_data: '#80cbc4', prize_value: '25'}");
        HomeActivity home = PersonalZoneHost.start();
        home.handlePush("{\"external_id\": \"615\"}", 9);
        PersonalZoneHost.waitForText(home, "25 ");
        home.findViewById(R.id.prizeGotIt).performClick();
        Wait.until(() -> points("current_points") == 35);
        assertEquals(35, points("total_points"));
    }

    @Test
    public void aClassBookedWithTheSubscriptionUsesOneOfItsUses() throws Exception {
        studio();
        PersonalZoneHost.business("accept_payments", "1");
        long day = 1896220800L;
        PersonalZoneHost.load("{rows: {'1001': {classes: [{class_id: '74', class_name: 'Kettlebell basics', class_desc: 'Swing and press',"
                + " class_duration: '0:45:0', class_price: '10', class_total_positions: '6', employee_name: 'Ravi'}],"
                + " classDates: [{date_id: '75', class_id: '74', date: " + day + ", start_time: " + (day + 25200) + ", end_time: " + (day + 27900)
                + ", booked: 1, in_sub: '1'}]}}}");
        HomeActivity home = PersonalZoneHost.start();
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        ((LinearLayout) ModulesHost.openClass(home).getView().findViewById(R.id.datesWrapper)).getChildAt(0).findViewById(R.id.btn_choose).performClick();

        PersonalZoneHost.waitForText(home, home.getString(R.string.menu_label_40));
        home.findViewById(R.id.mainAlert).findViewById(R.id.actionButton).performClick();
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        home.findViewById(R.id.btn_setmeet).performClick();
        Wait.until(() -> PersonalZoneHost.count("classBookings") == 1);
        Wait.until(() -> org.robolectric.shadows.ShadowToast.showedToast(home.getString(R.string.menu_label_225)));
        assertEquals("subscription", PersonalZoneHost.stored("classBookings", "class_id", "74").getString("payment_source"));
        assertEquals(3, PersonalZoneHost.stored("customerSubscriptions", "csu_id", "213").getInt("csu_usage_uses_left"));
    }
}
