package com.jaltaTix;

import androidx.fragment.app.Fragment;

import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** Issue 8: the customer's orders and payment requests, and an order's info. */
@RunWith(AppRunner.class)
public class Issue8OrdersTest {
    private static JSONObject order(String amount) throws Exception {
        JSONArray items = new JSONArray().put(new JSONObject().put("name", "Latte").put("quantity", "1")
                .put("price", "3.50").put("item_id", "11").put("item_type", "2"));
        return new JSONObject().put("customerID", "41").put("amount", amount).put("subTotal", "3.50").put("tax", "0.35")
                .put("currency", "USD").put("status", "open").put("paymentMethodType", "Cash").put("items", items.toString());
    }

    @Before
    public void seed() throws Exception {
        Issue8Host.load(Issue8Host.seed(new JSONObject()));
    }

    @Test
    public void anOrderShowsInMyOrdersAndItsInfoListsItsProducts() throws Exception {
        Store.putRow("1001", "orders", "orderId", order("3.85"));
        HomeActivity home = Issue8Host.start();
        Fragment orders = Issue8Host.show(home, "My_Orders", "0");
        Issue8Host.waitForText(home, "3.85");
        Issue8Host.find(orders.getView(), R.id.card_view).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Order_info") != null);
        Issue8Host.waitForText(home, "Latte");
    }

    @Test
    public void aPaymentRequestShowsInMyPayments() throws Exception {
        Store.putRow("1001", "paymentRequests", "orderId", order("12.00"));
        HomeActivity home = Issue8Host.start();
        Issue8Host.show(home, "My_Payments", "0");
        Issue8Host.waitForText(home, "12.00");
    }
}
