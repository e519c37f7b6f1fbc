package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The wish list (heart, setWishList / unsetWishList, WishListFragment) and the cart with its badge. */
@RunWith(AppRunner.class)
public class WishListCartTest {
    @Before
    public void seed() throws Exception {
        ShopHost.load(ShopHost.seed(new JSONObject()));
    }

    private static View firstProduct(HomeActivity home) {
        Fragment products = ShopHost.show(home, "Products", "9");
        ShopHost.waitForText(home, "Latte");
        RecyclerView grid = products.getView().findViewById(R.id.gridview);
        ShopHost.layout(grid);
        return grid.getChildAt(0);
    }

    @Test
    public void theHeartAddsToTheWishListAndTheWishListRemovesIt() throws Exception {
        HomeActivity home = ShopHost.start();
        firstProduct(home).findViewById(R.id.heartButton).performClick();
        Wait.until(() -> Store.rows("1001", "wishlist").size() == 1 && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
        assertEquals("11", ShopHost.rows("wishlist").get(0).getString("row_id"));

        Fragment wishList = ShopHost.show(home, "My_WishList", "1");
        ShopHost.waitForText(home, "Latte");
        ShopHost.find(wishList.getView(), R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1001", "wishlist").isEmpty() && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
    }

    @Test
    public void aNewsPostACouponAndAFavoriteOnTheWishListAreRemovedFromIt() throws Exception {
        Store.rows("1001", "news").add(new JSONObject().put("md_row_id", "31").put("md_mod_id", "3").put("md_head", "Harvest fair")
                .put("md_desc", "2026-12-01 10:00:00"));
        Store.rows("1001", "levels").add(new JSONObject().put("md_row_id", "41").put("md_mod_id", "1").put("md_head", "Our story").put("md_desc", "Since 1990"));
        for (String[] w : new String[][]{{"3", "31"}, {"26", "21"}, {"1", "41"}}) {
            Store.rows("1001", "wishlist").add(new JSONObject().put("mod_id", w[0]).put("row_id", w[1]).put("level", "1").put("cust_id", "41")
                    .put("device", AppConfig.JsonUtils.getClientId()));
        }
        HomeActivity home = ShopHost.start();
        Fragment wishList = ShopHost.show(home, "My_WishList", "1");
        ShopHost.waitForText(home, "Harvest fair");
        for (int list : new int[]{R.id.newsList, R.id.couponsList, R.id.favoritesList}) {
            int left = Store.rows("1001", "wishlist").size() - 1;
            ((ViewGroup) wishList.getView().findViewById(list)).getChildAt(0).findViewById(R.id.btn_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> Store.rows("1001", "wishlist").size() == left && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
            assertEquals(0, ((ViewGroup) wishList.getView().findViewById(list)).getChildCount());
        }
    }

    @Test
    public void aFavoritesDetailsOpenItsInfoScreenAtLevelTwo() throws Exception {
        Store.rows("1001", "levels").add(new JSONObject().put("md_row_id", "41").put("md_mod_id", "1").put("md_head", "Our story").put("md_desc", "Since 1990"));
        Store.rows("1001", "wishlist").add(new JSONObject().put("mod_id", "1").put("row_id", "41").put("level", "1").put("cust_id", "41")
                .put("device", AppConfig.JsonUtils.getClientId()));
        ShopHost.start();
        Bundle extras = new Bundle();
        extras.putString("ms_view_type", "My_WishList");
        extras.putString("biz_mod_mod_name", "My wish list");
        extras.putString("imageName", "mod33.svg");
        PersonalZonePopUpActivity zone = Screen.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalZonePopUpActivity.class).putExtra("extras", extras));
        ShopHost.waitForText(zone, "Our story");
        ShopHost.find(PersonalZoneHost.shown(zone, "My_WishList").getView(), R.id.btn_details).performClick();
        assertEquals("2", ((BizInfoFragment) PersonalZoneHost.shown(zone, "Info")).levelNo);
    }

    @Test
    public void aProductPutInTheCartShowsOnTheBadgeAndOpensTheCheckout() throws Exception {
        HomeActivity home = ShopHost.start();
        firstProduct(home).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View info = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> ((TextView) info.findViewById(R.id.infoTitle)).getText().toString().equals("Latte"));

        info.findViewById(R.id.infoActionButton).performClick();
        assertEquals(1, home.countCartItems("tbl_cart"));
        assertEquals("1", ((TextView) home.findViewById(R.id.num_txt)).getText().toString());

        ShopHost.goToCart(home);
        Intent checkout = Screen.nextStarted();
        assertEquals(ActionPopUp.class.getName(), checkout.getComponent().getClassName());
        assertEquals("purchase", checkout.getStringExtra("Layout"));
    }
}
