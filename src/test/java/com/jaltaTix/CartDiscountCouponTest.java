package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A bought cart-discount coupon, chosen at the checkout, takes its discount off the total. */
@RunWith(AppRunner.class)
public class CartDiscountCouponTest {
    @Test
    public void aBoughtCartDiscountCouponTakesItsDiscountOffTheTotal() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject().put("tax", "0").put("accept_payments", "1")
                .put("payment_options", new JSONArray().put(new JSONObject().put("name", "cash"))));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "561").put("md_mod_id", "9").put("md_head", "Herbarium")
                .put("md_price", "24.00").put("currency", "USD").put("md_next_view", "Info").put("item_type", "2"));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "562").put("md_mod_id", "9").put("md_parent", "561")
                .put("md_head", "Herbarium").put("md_desc", "Pressed flowers").put("md_price", "24.00").put("currency", "USD").put("item_type", "2"));
        // 15% off a cart of 20 or more (discount id 116 is the coupon form's "%")
        ShopHost.add(seed, "coupons", new JSONObject().put("md_row_id", "563").put("md_mod_id", "26").put("md_head", "Fifteen off the shelf")
                .put("md_desc", "Any cart from 20").put("md_price", "1.00").put("md_icon", "shelf.png").put("coupon_type", "cart_discount")
                .put("value", "15").put("discount_id", "116").put("min_cart_total", "20"));
        ShopHost.load(seed);
        HomeActivity home = ShopHost.start();

        // the coupon bought in cash
        ShopHost.show(home, "Coupons", "26");
        PersonalZoneHost.tapText(home, "Fifteen off the shelf");
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View couponInfo = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> couponInfo.findViewById(R.id.infoActionButton) != null);
        couponInfo.findViewById(R.id.infoActionButton).performClick();
        ActionPopUp purchase = Screen.open(ModulesHost.nextStarted(ActionPopUp.class));
        Wait.until(() -> ShopHost.find(purchase.getWindow().getDecorView(), R.id.checkoutBtn) != null);
        purchase.findViewById(R.id.checkoutBtn).performClick();
        ((EditText) purchase.findViewById(R.id.nameEdit)).setText("Cal");
        ((EditText) purchase.findViewById(R.id.emailEdit)).setText("cal@example.org");
        ((EditText) purchase.findViewById(R.id.phoneEdit)).setText("5553141");
        ((CheckBox) purchase.findViewById(R.id.termsCheckBox)).setChecked(true);
        purchase.findViewById(R.id.cashButton).performClick();
        purchase.findViewById(R.id.btn_ok_buy).performClick();
        Wait.until(() -> Store.rows("1001", "orders").size() == 1);
        Wait.until(() -> purchase.findViewById(R.id.okLayout).getVisibility() == View.VISIBLE);

        // the herbarium put in the cart, and the coupon chosen as the cart's discount
        ActionPopUp checkout = ShopHost.checkoutWithCartReward(home, "Herbarium");

        assertEquals("20.40", ((TextView) checkout.findViewById(R.id.totalValue2)).getText().toString());
    }
}
