package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
