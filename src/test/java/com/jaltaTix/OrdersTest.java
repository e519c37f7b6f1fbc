package com.jaltaTix;

import android.content.Intent;
import android.os.Bundle;


import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The customer's orders and payment requests, and an order's info. */
@RunWith(AppRunner.class)
public class OrdersTest {
    private static JSONObject order(String amount) throws Exception {
        JSONArray items = new JSONArray().put(new JSONObject().put("name", "Latte").put("quantity", "1")
                .put("price", "3.50").put("item_id", "11").put("item_type", "2"));
        return new JSONObject().put("customerID", "41").put("amount", amount).put("subTotal", "3.50").put("tax", "0.35")
                .put("currency", "USD").put("status", "open").put("paymentMethodType", "Cash").put("items", items.toString());
    }

    /** A personal-zone tab opened the way PersonalZoneMainActivity opens it. */
    private static PersonalZonePopUpActivity tab(String viewType, String image) throws Exception {
        ShopHost.start();
        Bundle extras = new Bundle();
        extras.putString("ms_view_type", viewType);
        extras.putString("biz_mod_mod_name", viewType);
        extras.putString("imageName", image);
        return Screen.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalZonePopUpActivity.class).putExtra("extras", extras));
    }

    @Before
    public void seed() throws Exception {
        ShopHost.load(ShopHost.seed(new JSONObject()));
    }

    @Test
    public void anOrderShowsInMyOrdersAndItsInfoListsItsProducts() throws Exception {
        Store.putRow("1001", "orders", "orderId", order("3.85"));
        PersonalZonePopUpActivity zone = tab("My_Orders", "mod9.svg");
        ShopHost.waitForText(zone, "3.85");
        ShopHost.find(zone.getWindow().getDecorView(), R.id.card_view).performClick();
        ShopHost.waitForText(zone, "Latte");
    }

    @Test
    public void myOrdersOpenedFromAPushListsACachedOrderOnce() throws Exception {
        Store.putRow("1001", "orders", "orderId", order("3.85"));
        ShopHost.waitForText(tab("My_Orders", "mod9.svg"), "3.85");
        Wait.until(() -> app.forms.BizAdminApi.queryUnpaidOrders("").size() == 1);
        Bundle extras = new Bundle();
        extras.putString("ms_view_type", "My_Orders");
        extras.putString("biz_mod_mod_name", "My_Orders");
        extras.putString("imageName", "mod9.svg");
        extras.putString("frompush", "1");
        PersonalZonePopUpActivity zone = Screen.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalZonePopUpActivity.class).putExtra("extras", extras));
        ShopHost.waitForText(zone, "3.85");
        assertEquals(1, ((android.widget.LinearLayout) zone.findViewById(R.id.tabOrdersContent)).getChildCount());
    }

    @Test
    public void aPaymentRequestShowsInMyPayments() throws Exception {
        Store.putRow("1001", "paymentRequests", "orderId", order("12.00"));
        ShopHost.waitForText(tab("My_Payments", "mod8.svg"), "12.00");
    }

    @Test
    public void aPaymentRequestIsPaidInCashFromItsInfo() throws Exception {
        ShopHost.load(ShopHost.seed(new JSONObject().put("accept_payments", "1").put("tax", "10")
                .put("payment_options", new JSONArray().put(new JSONObject().put("name", "cash")))));
        JSONObject request = Store.putRow("1001", "paymentRequests", "orderId", order("3.85"));
        PersonalZonePopUpActivity zone = tab("My_Payments", "mod8.svg");
        ShopHost.waitForText(zone, "3.85");
        ShopHost.find(zone.getWindow().getDecorView(), R.id.card_view).performClick();
        ShopHost.waitForText(zone, "Latte");
        zone.findViewById(R.id.orderPayButton).performClick();
        ActionPopUp popUp = Screen.open(Screen.nextStarted());
        Wait.until(() -> ShopHost.find(popUp.getWindow().getDecorView(), R.id.checkoutBtn) != null);
        popUp.findViewById(R.id.checkoutBtn).performClick();
        ((android.widget.EditText) popUp.findViewById(R.id.nameEdit)).setText("Ann");
        ((android.widget.CheckBox) popUp.findViewById(R.id.termsCheckBox)).setChecked(true);
        popUp.findViewById(R.id.btn_ok_buy).performClick();
        Wait.until(() -> Store.rows("1001", "orders").size() == 1);
        Wait.until(() -> org.robolectric.Shadows.shadowOf(popUp).getResultCode() == 627);
        assertEquals(request.getString("orderId"), ShopHost.rows("orders").get(0).getString("orderId"));
    }
}
