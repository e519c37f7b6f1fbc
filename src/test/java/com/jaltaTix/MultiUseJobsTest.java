package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Billing;
import testing.Screen;
import testing.Wait;

/** Subscriptions and punch passes to buy, the customer's own ones, and the multi-use check. */
@RunWith(AppRunner.class)
public class MultiUseJobsTest {
    static final String CLUB = "{sub_id: '91', title: 'Coffee club', description: 'A coffee a day', price: 30, billing_type: 'once',"
            + " billing_period_unit: 'month', usage_rule_type: 'unlimited', usage_period: 'unlimited', full_valid_through: 'unlimited',"
            + " next_view_type: 'Subscription_Info', connected_item_type: 'class', can_cancel: '1', background_image: 1,"
            + " connected_items: [{title: 'Morning Yoga', externalId: '51', itemType: 'class', bizId: '1001', modId: '17',"
            + " price: '0', description: ''}]";

    @Before
    public void seed() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.business("personal_zone", new org.json.JSONArray("[{type: 'subscriptions', label: 'My subscriptions'},"
                + " {type: 'punchpass', label: 'My passes'}]"));
        PersonalZoneHost.load("{rows: {'1001': {subscriptions: [" + CLUB + "}],"
                + " punchPasses: [{punch_pass_id: '95', title: 'Ten lattes', description: 'Ten for nine', price: 27, total_uses: '10',"
                + " usage_rule_type: 'unlimited', full_valid_through: 'unlimited', next_view_type: 'PunchPass_Info', background_image: 1}],"
                + " customerSubscriptions: [" + CLUB + ", csu_id: 201, cust_id: '41', csu_status: 'active', is_primary: '0',"
                + " csu_usage_uses_left: 3, qr_code_url: 'https://app.acmecloud.example/q/201'}],"
                + " customerPunchPasses: [{punch_pass_id: '95', ccp_id: 301, cust_id: '41', title: 'Ten lattes', ccp_status: 'active',"
                + " total_uses: '10', total_uses_left: '7', next_view_type: 'PunchPass_Info', qr_code_url: 'https://app.acmecloud.example/q/301',"
                + " usage_rule_type: 'unlimited', full_valid_through: 'unlimited'}]}}}");
    }

    @org.junit.After
    public void unpaid() {
        Billing.pays(false);
    }

    /** The menu entry of the given view type and module, as the host's menu hands it on. */
    static Bundle menu(String viewType, String modId) {
        Bundle bundle = new Bundle();
        bundle.putString("ms_view_type", viewType);
        bundle.putString("modID", modId);
        bundle.putString("ms_level_no", "1");
        bundle.putString("biz_id", "1001");
        bundle.putString("md_parent", "0");
        bundle.putString("biz_mod_mod_name", viewType);
        bundle.putString("fromMenu", "1");
        return bundle;
    }

    /** Taps a list item of the personal zone and opens the popup it starts. */
    private static PersonalZonePopUpActivity personalTab(String label) throws Exception {
        PersonalZoneMainActivity zone = PersonalZoneHost.personalZone(PersonalZoneHost.start());
        PersonalZoneHost.tapText(zone, label);
        return Screen.open(Screen.nextStarted());
    }

    @Test
    public void subscriptionsToBuyListTheShopsAndOpenOneLoadedFromTheServer() throws Exception {
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.show(home, menu("Subscriptions", "10"));
        PersonalZoneHost.waitForText(home, "Coffee club");
        home.findViewById(R.id.mostPopularSubscriptionLayout).performClick();
        SubscriptionInfoFragment info = (SubscriptionInfoFragment) PersonalZoneHost.shown(home, "Subscription_Info");
        Wait.until(() -> info.getView() != null && Screen.texts(home).contains("A coffee a day"));
        assertTrue(Screen.texts(home).contains("Coffee club"));
        // its included items are listed, though one lacks a key
        assertTrue(Screen.texts(home).contains("Morning Yoga"));
    }

    @Test
    public void aSubscriptionIsBoughtFromItsPageThroughTheCheckout() throws Exception {
        PersonalZoneHost.business("payment_options", new org.json.JSONArray("[{name: 'cash'}, {name: 'stripe'}]"));
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.show(home, menu("Subscriptions", "10"));
        PersonalZoneHost.waitForText(home, "Coffee club");
        home.findViewById(R.id.mostPopularSubscriptionLayout).performClick();
        PersonalZoneHost.shown(home, "Subscription_Info");
        PersonalZoneHost.waitForText(home, "A coffee a day");
        home.findViewById(R.id.floatingButtonIcon).performClick();
        ActionPopUp popUp = Screen.open(Screen.nextStarted());
        Wait.until(() -> popUp.findViewById(R.id.checkoutBtn) != null);
        assertTrue(Screen.texts(popUp).contains("Coffee club"));
        Billing.pays(true);
        popUp.findViewById(R.id.checkoutBtn).performClick();
        ((EditText) popUp.findViewById(R.id.nameEdit)).setText("Ann");
        ((EditText) popUp.findViewById(R.id.emailEdit)).setText("ann@example.com");
        ((EditText) popUp.findViewById(R.id.phoneEdit)).setText("5551234");
        ((android.widget.CheckBox) popUp.findViewById(R.id.termsCheckBox)).setChecked(true);
        popUp.findViewById(R.id.ccButton).performClick();
        ((EditText) popUp.findViewById(R.id.creditEdit)).setText("4242424242424242");
        ((EditText) popUp.findViewById(R.id.dateEdit)).setText("08/40");
        ((EditText) popUp.findViewById(R.id.cvvEdit)).setText("123");
        popUp.findViewById(R.id.btn_ok_buy).performClick();
        Wait.until(() -> PersonalZoneHost.count("orders") == 1);
        Wait.until(() -> popUp.findViewById(R.id.okLayout).getVisibility() == View.VISIBLE);
        org.json.JSONObject item = new org.json.JSONArray(PersonalZoneHost.stored("orders", "customerID", "41").getString("items")).getJSONObject(0);
        assertEquals("91", item.optString("recordId"));
        assertEquals("4", item.optString("item_type"));
    }

    @Test
    public void layout111HomeShowsThePopularPassOnAMultiUseCardAndOpensIt() throws Exception {
        PersonalZoneHost.business("ms_view_type", "Layout111");
        PersonalZoneHost.load("{rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop',"
                + " biz_mod_mobile_name: 'Points shop', biz_mod_active: 1}, {row_id: 4, biz_mod_mod_id: '6', biz_mod_mod_name: 'Loyalty',"
                + " biz_mod_mobile_name: 'Punch cards', biz_mod_active: 1}], levels: [{md_mod_id: '11', md_row_id: '96', extra_data: '1',"
                + " item_type: 'punch_pass', punch_pass_id: '95', title: 'Ten lattes', description: 'Ten for nine', price: 27,"
                + " total_uses: '10', usage_rule_type: 'unlimited', full_valid_through: 'unlimited', next_view_type: 'PunchPass_Info',"
                + " background_image: 1}]}}}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.tapText(home, "Ten lattes");
        PunchPassInfoFragment info = (PunchPassInfoFragment) PersonalZoneHost.shown(home, "PunchPass_Info");
        Wait.until(() -> info.getView() != null);
        assertEquals("Ten for nine", ((android.widget.TextView) info.getView().findViewById(R.id.subscriptionDescription)).getText().toString());
    }

    /** The home of the given layout showing one paid class card (class 51, date 73) that the customer's subscription covers. */
    private static HomeActivity paidClassHome(String layout) throws Exception {
        PersonalZoneHost.business("ms_view_type", layout);
        PersonalZoneHost.load("{rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop',"
                + " biz_mod_mobile_name: 'Points shop', biz_mod_active: 1}, {row_id: 4, biz_mod_mod_id: '6', biz_mod_mod_name: 'Loyalty',"
                + " biz_mod_mobile_name: 'Punch cards', biz_mod_active: 1}], levels: [{md_mod_id: '17', md_row_id: '73', md_head: 'Morning Yoga',"
                + " md_desc: 'Dana', md_price: '12', md_type: 'class', md_external_type: 'class', md_external_id: '51',"
                + " md_date: '2026-12-20 09:00:00', md_int3: 8, md_info5: '0', in_sub: '1'}],"
                + " classes: [{class_id: '51', class_total_positions: 8}], classDates: [{date_id: '73', class_id: '51'}]}}}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.waitForText(home, "Morning Yoga");
        return home;
    }

    @Test
    public void aPaidClassCardOnTheLayout111HomeIsCheckedAndBookedWithTheCustomersSubscription() throws Exception {
        HomeActivity home = paidClassHome("Layout111");
        PersonalZoneFragment zone = (PersonalZoneFragment) PersonalZoneHost.shown(home, "Menu");

        home.findViewById(R.id.pager).findViewById(R.id.more).performClick();
        Wait.until(() -> home.findViewById(R.id.mainAlert) != null);
        PersonalZoneHost.waitForText(home, home.getString(R.string.menu_label_40));
        home.findViewById(R.id.mainAlert).findViewById(R.id.actionButton).performClick();
        Wait.until(() -> "201".equals(zone.bookingData.getHint()));
        assertEquals("subscription", zone.bookingData.getDescription());
    }

    @Test
    public void aPaidClassCardOnTheLayout115HomeIsCheckedAndBookedWithTheCustomersSubscription() throws Exception {
        HomeActivity home = paidClassHome("Layout115");
        ServiceFragment cards = (ServiceFragment) PersonalZoneHost.shown(home, "Menu");

        cards.getView().findViewById(R.id.actionButton).performClick();
        Wait.until(() -> home.findViewById(R.id.mainAlert) != null);
        PersonalZoneHost.waitForText(home, home.getString(R.string.menu_label_40));
        home.findViewById(R.id.mainAlert).findViewById(R.id.actionButton).performClick();
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        assertEquals("201", cards.booking.getHint());
        home.findViewById(R.id.btn_setmeet).performClick();
        Wait.until(() -> PersonalZoneHost.count("classBookings") == 1);
        assertEquals("subscription", PersonalZoneHost.stored("classBookings", "class_id", "51").getString("payment_source"));
    }

    @Test
    public void multiUseRowsBecomeSubscriptionsOrPunchPassesByTheirItemType() throws Exception {
        java.util.ArrayList<com.biz.dataManagement.BBMultiUseObject> items = app.forms.MultiUseApi.parseItems(new org.json.JSONArray(
                "[{item_type: 'subscription', sub_id: '91', title: 'Coffee club'}, {item_type: 'punch_pass', punch_pass_id: '95', title: 'Ten lattes'},"
                        + " {punch_pass_id: '96', title: 'Five teas'}]"));
        assertTrue(items.get(0) instanceof com.biz.dataManagement.BBSubscriptionObject);
        assertTrue(items.get(1) instanceof com.biz.dataManagement.BBPunchPassObject);
        assertTrue(items.get(2) instanceof com.biz.dataManagement.BBPunchPassObject);
        assertEquals("Five teas", items.get(2).getTitle());
    }

    @Test
    public void punchPassesToBuyListTheShops() throws Exception {
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.show(home, menu("PunchPasses", "11"));
        PersonalZoneHost.waitForText(home, "Ten lattes");
    }

    @Test
    public void mySubscriptionShowsItsQrBecomesPrimaryAndIsCanceled() throws Exception {
        PersonalZonePopUpActivity popup = personalTab("My subscriptions");
        PersonalZoneHost.tapText(popup, "Coffee club");
        PersonalZoneHost.shown(popup, "Subscription_Info");
        Wait.until(() -> popup.findViewById(R.id.qrWrapperLayout) != null && popup.findViewById(R.id.qrWrapperLayout).getVisibility() == View.VISIBLE);

        ((SwitchCompat) popup.findViewById(R.id.makePrimarySwitch)).setChecked(true);
        Wait.until(() -> "1".equals(stored("customerSubscriptions", "csu_id", "201").optString("is_primary")));

        popup.findViewById(R.id.cancelSubscriptionBtn).performClick();
        Wait.until(() -> popup.findViewById(R.id.cancelNotesValues) != null);
        ((EditText) popup.findViewById(R.id.cancelNotesValues)).setText("Moving away");
        popup.findViewById(R.id.cancellationBtn).performClick();
        Wait.until(() -> "canceled".equals(stored("customerSubscriptions", "csu_id", "201").optString("csu_status")));
        assertEquals("Moving away", stored("customerSubscriptions", "csu_id", "201").optString("cancel_notes"));
        PersonalZoneHost.waitForText(popup, popup.getString(R.string.cancel_success));
    }

    @Test
    public void myPunchPassesListTheCustomersPassAndOpenItWithItsQr() throws Exception {
        PersonalZonePopUpActivity popup = personalTab("My passes");
        PersonalZoneHost.waitForText(popup, "Ten lattes");
        assertNotNull(((ImageView) popup.findViewById(R.id.qrCode)).getDrawable());
        PersonalZoneHost.tapText(popup, "Ten lattes");
        PunchPassInfoFragment info = (PunchPassInfoFragment) PersonalZoneHost.shown(popup, "PunchPass_Info");
        Wait.until(() -> info.getView() != null);
        assertEquals("Ten lattes", ((android.widget.TextView) info.getView().findViewById(R.id.subscriptionHeader)).getText().toString());
    }

    private static org.json.JSONObject stored(String kind, String idKey, String id) {
        try {
            return PersonalZoneHost.stored(kind, idKey, id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
