package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A customer found by the console's search: the actions screen, and the customer's preview with its tabs. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class CustomersTest {
    private MyApp console;
    private CustomerActionsFragment actions;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed(SeededConsole.ITEMS);
        // a coupon with its redeem code, and an order Ann placed from the app (kept as the app sent it)
        SeededConsole.seed("{rows: {'1001': {coupons: [{couponid: '22', md_row_id: '22', md_head: 'Free muffin', redeem_code: 'MUF22'}],"
                + " orders: [{orderId: '6501', customerID: '41', status: 'open', date: '1765000000', amount: '9.00', subTotal: '9.00',"
                + " tax: '0', currency: 'USD', paymentMethodType: 'cash', items: '[]'}], rewardsEarned: [{cust_id: '41', card_id: '31', code: 'R77'}]}}}");
        console = SeededConsole.start();
        console.findViewById(R.id.fab).performClick();
        ((EditText) console.findViewById(R.id.customerQS)).setText("Ann");
        console.findViewById(R.id.btn_search_customer).performClick();
        actions = SeededConsole.opened(console, "CustomerActionsFragment");
    }

    @Test
    public void actionsRedeemACouponAndARewardByTheirCodes() {
        actions.rootView.findViewById(R.id.couponButtonWrapper).performClick();
        actions.codeEditText.setText("MUF22");
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> SeededConsole.find("redemptions", "code", "MUF22") != null);
        Wait.until(() -> console.findViewById(R.id.popup_panel).getVisibility() == android.view.View.GONE);
        Screen.shows(console, R.string.redeemed_successfully);
        assertEquals("41", SeededConsole.find("redemptions", "code", "MUF22").optString("customerid"));

        actions.rootView.findViewById(R.id.rewardButtonWrapper).performClick();
        actions.codeEditText.setText("R77");
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> SeededConsole.find("redemptions", "code", "R77") != null);
        Wait.until(() -> console.findViewById(R.id.popup_panel).getVisibility() == android.view.View.GONE);
        Screen.shows(console, R.string.redeemed_successfully);
    }

    @Test
    public void actionsPunchTheCustomersCard() {
        actions.rootView.findViewById(R.id.punchButtonWrapper).performClick();
        CustomerLoyaltyFragment cards = SeededConsole.opened(console, "CustomerLoyaltyFragment");
        RecyclerView list = cards.rootView.findViewById(R.id.listRewardCards);
        Wait.until(() -> SeededConsole.row(list, "Coffee card") != null);
        SeededConsole.row(list, "Coffee card").findViewById(R.id.redeemWrapper).performClick();
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> SeededConsole.find("stamps", "key", "41_31") != null);
        assertEquals("1", SeededConsole.find("stamps", "key", "41_31").optString("stamps"));
        Wait.until(() -> SeededConsole.row(list, "1/10 " + console.getString(R.string.menu_label_386)) != null);
    }

    @Test
    public void previewShowsTheOrdersAndCardsAndSavesTheGroups() {
        actions.rootView.findViewById(R.id.txtMore).performClick();
        CustomerPreviewFragment preview = SeededConsole.opened(console, "CustomerFragment");
        Wait.until(() -> preview.customerData != null);
        RecyclerView orders = preview.rootView.findViewById(R.id.listOrders);
        Wait.until(() -> SeededConsole.row(orders, "6501") != null);
        RecyclerView cards = preview.rootView.findViewById(R.id.listRewardCards);
        Wait.until(() -> SeededConsole.row(cards, "Coffee card") != null);
        RecyclerView earned = preview.rootView.findViewById(R.id.listRewards);
        Wait.until(() -> SeededConsole.row(earned, "Coffee card") != null);

        preview.tabHost.setCurrentTabByTag("groups");
        RecyclerView groups = preview.rootView.findViewById(R.id.listGroups);
        Wait.until(() -> SeededConsole.row(groups, "Regulars") != null);
        SeededConsole.row(groups, "Regulars").findViewById(R.id.isActive).performClick();
        preview.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("groupCustomers", "owner", "97") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("41", SeededConsole.find("groupCustomers", "owner", "97").optString("cust_id"));
    }

    @Test
    public void actionsShowTheCouponRewardAndPunchButtonsToTheOwner() {
        // the owner is denied nothing, so every action is offered
        assertEquals(View.VISIBLE, actions.rootView.findViewById(R.id.couponButtonWrapper).getVisibility());
        assertEquals(View.VISIBLE, actions.rootView.findViewById(R.id.rewardButtonWrapper).getVisibility());
        assertEquals(View.VISIBLE, actions.rootView.findViewById(R.id.punchButtonWrapper).getVisibility());
    }

    @Test
    public void previewSaveOnTheGroupsTabWithoutGroupsSendsNothing() {
        Store.rows("1001", "groups").clear();
        actions.rootView.findViewById(R.id.txtMore).performClick();
        CustomerPreviewFragment preview = SeededConsole.opened(console, "CustomerFragment");
        Wait.until(() -> preview.customerData != null);
        preview.tabHost.setCurrentTabByTag("groups");
        View save = preview.rootView.findViewById(R.id.btn_save_form);
        save.performClick();
        assertTrue(save.isClickable());
        assertEquals(preview, console.getSupportFragmentManager().findFragmentByTag("CustomerFragment"));
    }
}
