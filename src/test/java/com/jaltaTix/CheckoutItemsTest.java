package com.jaltaTix;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A paid class, a stored reward, a coupon without a picture and an order placed on this phone, through the checkout. */
@RunWith(AppRunner.class)
public class CheckoutItemsTest {
    /** A bookshop: the seed with a book and its page, paid in cash, and these extra rows. */
    private static JSONObject bookshop() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject().put("tax", "0").put("accept_payments", "1")
                .put("payment_options", new JSONArray().put(new JSONObject().put("name", "cash"))));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "501").put("md_mod_id", "9").put("md_head", "Atlas of Rivers")
                .put("md_price", "18.00").put("currency", "USD").put("md_next_view", "Info").put("item_type", "2"));
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "502").put("md_mod_id", "9").put("md_parent", "501")
                .put("md_head", "Atlas of Rivers").put("md_desc", "Maps of every river").put("md_price", "18.00").put("currency", "USD").put("item_type", "2"));
        return seed;
    }

    /** The atlas put in the cart from its page in the products grid, and the cart's checkout opened. */
    private static ActionPopUp checkoutTheAtlas(HomeActivity home) throws Exception {
        Fragment products = ShopHost.show(home, "Products", "9");
        ShopHost.waitForText(home, "Atlas of Rivers");
        RecyclerView grid = products.getView().findViewById(R.id.gridview);
        ShopHost.layout(grid);
        grid.getChildAt(1).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View info = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> ((android.widget.TextView) info.findViewById(R.id.infoTitle)).getText().toString().equals("Atlas of Rivers"));
        info.findViewById(R.id.infoActionButton).performClick();
        ShopHost.goToCart(home);
        ActionPopUp popUp = Screen.open(Screen.nextStarted());
        Wait.until(() -> ShopHost.find(popUp.getWindow().getDecorView(), R.id.checkoutBtn) != null);
        return popUp;
    }

    private static PersonalZonePopUpActivity tab(String viewType) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("ms_view_type", viewType);
        extras.putString("biz_mod_mod_name", viewType);
        extras.putString("imageName", "mod9.svg");
        return Screen.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalZonePopUpActivity.class).putExtra("extras", extras));
    }

    @Test
    public void aPaidClassOpensTheCheckoutWithTheClassInIt() throws Exception {
        long day = 1896134400L;
        JSONObject seed = ModulesHost.seed();
        seed.getJSONArray("businesses").getJSONObject(0).put("accept_payments", "1");
        seed.getJSONArray("customers").getJSONObject(0).put("membership", new JSONObject().put("membership_name", "Member")
                .put("membership_color", "#26a69a").put("membership_text_color", "#ffffff").put("membership_discount", 0));
        ModulesHost.add(seed, "classes", new JSONObject().put("class_id", "71").put("class_name", "Vinyasa Flow")
                .put("class_desc", "Hot room").put("class_duration", "1:30:0").put("class_price", "15")
                .put("class_total_positions", "12").put("employee_name", "Mia").put("employee_pic", "mia.png"));
        ModulesHost.add(seed, "classDates", new JSONObject().put("date_id", "81").put("class_id", "71")
                .put("date", day).put("start_time", day + 61200).put("end_time", day + 66600).put("booked", 4));
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        ((LinearLayout) ModulesHost.openClass(home).getView().findViewById(R.id.datesWrapper)).getChildAt(0).findViewById(R.id.btn_choose).performClick();

        ActionPopUp popUp = Screen.open(ModulesHost.nextStarted(ActionPopUp.class));
        Wait.until(() -> ShopHost.find(popUp.getWindow().getDecorView(), R.id.checkoutBtn) != null);
        assertTrue(Screen.texts(popUp).contains("Vinyasa Flow"));
    }

    @Test
    public void theCheckoutOpensWithARewardStoredFromMyRewards() throws Exception {
        JSONObject seed = bookshop();
        ShopHost.add(seed, "benefits", new JSONObject().put("benefit_id", "531").put("reward_id", "532").put("cust_id", "41")
                .put("type", "loyalty").put("date", "2026-11-02 09:00:00").put("data", new JSONObject().put("card_id", "532")
                        .put("image", "").put("header", "Tenth book free").put("description", "Every tenth book").put("program_type", "plus")
                        .put("stamp_type", "other").put("stamp_number", "9").put("reward_type", "other").put("reward_number", "1")
                        .put("valid_from", "").put("valid_to", "").put("disclaimer", "").put("customer_card_redeemed", "0")));
        ShopHost.load(seed);
        HomeActivity home = ShopHost.start();
        ShopHost.waitForText(tab("My_Rewards"), "Tenth book free");

        ActionPopUp popUp = checkoutTheAtlas(home);
        assertTrue(Screen.texts(popUp).contains("Atlas of Rivers"));
    }

    @Test
    public void aCouponWithoutAPictureIsClaimedThroughTheCheckout() throws Exception {
        JSONObject seed = bookshop();
        ShopHost.add(seed, "coupons", new JSONObject().put("md_row_id", "541").put("md_mod_id", "26").put("md_head", "Two paperbacks for one")
                .put("md_desc", "Any two paperbacks").put("md_price", "2.00").put("md_icon", ""));
        ShopHost.load(seed);
        HomeActivity home = ShopHost.start();
        ShopHost.show(home, "Coupons", "26");
        PersonalZoneHost.tapText(home, "Two paperbacks for one");
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View info = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> info.findViewById(R.id.infoActionButton) != null);
        info.findViewById(R.id.infoActionButton).performClick();

        ActionPopUp popUp = Screen.open(ModulesHost.nextStarted(ActionPopUp.class));
        Wait.until(() -> ShopHost.find(popUp.getWindow().getDecorView(), R.id.checkoutBtn) != null);
        assertTrue(Screen.texts(popUp).contains("Two paperbacks for one"));
    }

    @Test
    public void anOrderPlacedOnThisPhoneListsItsProductsInMyOrders() throws Exception {
        ShopHost.load(bookshop());
        HomeActivity home = ShopHost.start();
        ActionPopUp popUp = checkoutTheAtlas(home);
        popUp.findViewById(R.id.checkoutBtn).performClick();
        ((EditText) popUp.findViewById(R.id.nameEdit)).setText("Bea");
        ((EditText) popUp.findViewById(R.id.emailEdit)).setText("bea@example.org");
        ((EditText) popUp.findViewById(R.id.phoneEdit)).setText("5559876");
        ((CheckBox) popUp.findViewById(R.id.termsCheckBox)).setChecked(true);
        popUp.findViewById(R.id.cashButton).performClick();
        popUp.findViewById(R.id.btn_ok_buy).performClick();
        Wait.until(() -> Store.rows("1001", "orders").size() == 1);
        Wait.until(() -> popUp.findViewById(R.id.okLayout).getVisibility() == View.VISIBLE);

        PersonalZonePopUpActivity zone = tab("My_Orders");
        ShopHost.waitForText(zone, "18.00");
        ShopHost.find(zone.getWindow().getDecorView(), R.id.card_view).performClick();
        ShopHost.waitForText(zone, "Atlas of Rivers");
    }
}
