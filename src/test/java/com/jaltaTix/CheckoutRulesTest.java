package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Billing;
import testing.Screen;
import testing.Wait;

/** The checkout (ActionPopUp) and its rules: tax, cart discount, shipping, cash and the card paths. */
@RunWith(AppRunner.class)
public class CheckoutRulesTest {
    @After
    public void unpaid() {
        Billing.pays(false);
    }

    /** The shop with these settings, Latte put in the cart from its page, and the cart's checkout opened. */
    private static ActionPopUp checkout(JSONObject bizSettings) throws Exception {
        return checkout(bizSettings, "stripe");
    }

    private static ActionPopUp checkout(JSONObject bizSettings, String cardService) throws Exception {
        ShopHost.load(ShopHost.seed(bizSettings.put("payment_options",
                new JSONArray().put(new JSONObject().put("name", "cash")).put(new JSONObject().put("name", cardService)))));
        HomeActivity home = ShopHost.start();
        Fragment products = ShopHost.show(home, "Products", "9");
        ShopHost.waitForText(home, "Latte");
        RecyclerView grid = products.getView().findViewById(R.id.gridview);
        ShopHost.layout(grid);
        grid.getChildAt(0).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View info = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> ((TextView) info.findViewById(R.id.infoTitle)).getText().toString().equals("Latte"));
        info.findViewById(R.id.infoActionButton).performClick();
        ShopHost.goToCart(home);
        ActionPopUp popUp = Screen.open(Screen.nextStarted());
        Wait.until(() -> ShopHost.find(popUp.getWindow().getDecorView(), R.id.checkoutBtn) != null);
        return popUp;
    }

    private static String total(ActionPopUp popUp) {
        return ((TextView) popUp.findViewById(R.id.totalValue2)).getText().toString().split(" ")[0];
    }

    /** Goes on from the cart to the payment step and fills the buyer's details. */
    private static void fillBilling(ActionPopUp popUp) {
        popUp.findViewById(R.id.checkoutBtn).performClick();
        ((EditText) popUp.findViewById(R.id.nameEdit)).setText("Ann");
        ((EditText) popUp.findViewById(R.id.emailEdit)).setText("ann@example.com");
        ((EditText) popUp.findViewById(R.id.phoneEdit)).setText("5551234");
        ((CheckBox) popUp.findViewById(R.id.termsCheckBox)).setChecked(true);
    }

    private static void payByCard(ActionPopUp popUp) {
        fillBilling(popUp);
        popUp.findViewById(R.id.ccButton).performClick();
        ((EditText) popUp.findViewById(R.id.creditEdit)).setText("4242424242424242");
        ((EditText) popUp.findViewById(R.id.dateEdit)).setText("08/40");
        ((EditText) popUp.findViewById(R.id.cvvEdit)).setText("123");
        popUp.findViewById(R.id.btn_ok_buy).performClick();
    }

    @Test
    public void taxIsAddedOnTopOrTakenOutOfTheIncludedPrice() throws Exception {
        ActionPopUp added = checkout(new JSONObject().put("tax", "10").put("include_tax", "0"));
        assertEquals("3.85", total(added));
        app.forms.BizAdminApi.deleteProductById("tbl_cart", -1L);
        ActionPopUp included = checkout(new JSONObject().put("tax", "10").put("include_tax", "1"));
        assertEquals("3.50", total(included));
        assertTrue(((TextView) included.findViewById(R.id.taxValue2)).getText().toString().contains("0.32"));
    }

    @Test
    public void aCartDiscountRewardComesOffTheTotal() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0"));
        PTLoyaltyObject reward = new PTLoyaltyObject();
        reward.setCardId(77);
        reward.setHeader("One dollar off");
        reward.setBenefitType("coupon");
        reward.setProgramType("cart_discount");
        reward.setRewardType("amount");
        reward.setRewardNumber("1");
        reward.setStampNumber("0");
        popUp.onRewardSelected(reward, -1);
        assertEquals("2.50", total(popUp));
    }

    @Test
    public void aBuyOneGetTwoCouponMakesTwoOfThreeCartLinesFree() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0"));
        app.forms.BizAdminApi.saveProduct(popUp.cartProducts.get(0), "tbl_cart");
        app.forms.BizAdminApi.saveProduct(popUp.cartProducts.get(0), "tbl_cart");
        popUp.reloadCart();
        assertEquals("10.50", total(popUp));
        PTLoyaltyObject reward = new PTLoyaltyObject();
        reward.setCardId(78);
        reward.setHeader("Buy one, get two");
        reward.setBenefitType("coupon");
        reward.setProgramType("bogo");
        reward.setRewardType("product");
        reward.setRewardNumber("2");
        reward.setStampNumber("1");
        com.global.PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).put(reward);
        popUp.onRewardSelected(reward, 0);
        assertEquals("3.50", total(popUp));
    }

    @Test
    public void shippingMethodsComeFromTheServerAndTheChosenOneIsAdded() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0").put("require_shipping", "1"));
        Store.putRow("1001", "shipping", "id", new JSONObject().put("id", "5").put("name", "Courier").put("price", "2.00").put("time", "2"));
        popUp.findViewById(R.id.checkoutBtn).performClick();
        assertEquals(View.VISIBLE, popUp.findViewById(R.id.shippingLayout).getVisibility());
        ShopHost.layout(popUp.getWindow().getDecorView());
        ((Spinner) popUp.findViewById(R.id.spinnerCountry)).setSelection(1, false);
        Wait.until(() -> ((RadioGroup) popUp.findViewById(R.id.radioGroupBox)).getChildCount() == 1);
        assertTrue(Screen.texts(popUp).toString().contains("Courier"));
        assertEquals("5.50", total(popUp));
        // a quantity changed after choosing the shipping keeps the shipping in the total
        popUp.findViewById(R.id.plusLayout).performClick();
        assertEquals("9.00", total(popUp));
    }

    @Test
    public void aCancelledFreeItemRewardGivesItsLatteBackToTheLineItWasSplitFrom() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0"));
        popUp.findViewById(R.id.plusLayout).performClick();
        PTLoyaltyObject reward = new PTLoyaltyObject();
        reward.setCardId(78);
        reward.setHeader("A free latte");
        reward.setBenefitType("loyalty");
        reward.setRewardType("product");
        reward.setRewardNumber("1");
        com.global.PaptapApplication.getBoxStore().boxFor(PTLoyaltyObject.class).put(reward);
        popUp.onRewardSelected(reward, 0);
        assertEquals("3.50", total(popUp));
        int rewarded = popUp.cartProducts.get(0).getRewardId() != -1L ? 0 : 1;
        popUp.productsLayout.getChildAt(rewarded).findViewById(R.id.btnReward).performClick();
        Wait.until(() -> popUp.cartProducts.size() == 1);
        assertEquals("2", popUp.cartProducts.get(0).getQuantity());
        assertEquals("7.00", total(popUp));
    }

    @Test
    public void aCashOrderReachesTheServer() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "10"));
        fillBilling(popUp);
        popUp.findViewById(R.id.cashButton).performClick();
        popUp.findViewById(R.id.btn_ok_buy).performClick();
        Wait.until(() -> Store.rows("1001", "orders").size() == 1);
        Wait.until(() -> org.robolectric.Shadows.shadowOf(popUp).getResultCode() == 627);
        JSONObject order = ShopHost.rows("orders").get(0);
        assertEquals("3.85", order.getString("amount"));
        assertEquals("Cash", order.getString("paymentMethodType"));
        assertEquals("Ann", order.getString("name"));
        assertEquals("ann@example.com", order.getString("email"));
        assertEquals("5551234", order.getString("phone"));
    }

    @Test
    public void aCardTheBillingServiceDeclinesPlacesNoOrder() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0"));
        payByCard(popUp);
        Wait.until(() -> popUp.loadingDialog == null || !popUp.loadingDialog.isShowing());
        assertEquals(0, Store.rows("1001", "orders").size());
        assertEquals(1, popUp.countCartItems("tbl_cart"));
    }

    @Test
    public void aPaidCardOrderIsSentAndEmptiesTheCart() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0"));
        Billing.pays(true);
        payByCard(popUp);
        Wait.until(() -> Store.paid.size() == 1);
        Wait.until(() -> popUp.findViewById(R.id.okLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, popUp.countCartItems("tbl_cart"));
    }

    @Test
    public void aPaidZoozCardOrderIsSent() throws Exception {
        ActionPopUp popUp = checkout(new JSONObject().put("tax", "0"), "creditcard");
        Billing.pays(true);
        payByCard(popUp);
        Wait.until(() -> Store.rows("1001", "orders").size() == 1);
        Wait.until(() -> org.robolectric.Shadows.shadowOf(popUp).getResultCode() == 627);
        assertEquals("CreditCard", ShopHost.rows("orders").get(0).getString("paymentMethodType"));
    }
}
