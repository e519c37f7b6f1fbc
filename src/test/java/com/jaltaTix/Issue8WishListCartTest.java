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

/** Issue 8: the wish list (heart, setWishList / unsetWishList, WishListFragment) and the cart with its badge. */
@RunWith(AppRunner.class)
public class Issue8WishListCartTest {
    @Before
    public void seed() throws Exception {
        Issue8Host.load(Issue8Host.seed(new JSONObject()));
    }

    private static View firstProduct(HomeActivity home) {
        Fragment products = Issue8Host.show(home, "Products", "9");
        Issue8Host.waitForText(home, "Latte");
        RecyclerView grid = products.getView().findViewById(R.id.gridview);
        Issue8Host.layout(grid);
        return grid.getChildAt(0);
    }

    @Test
    public void theHeartAddsToTheWishListAndTheWishListRemovesIt() throws Exception {
        HomeActivity home = Issue8Host.start();
        firstProduct(home).findViewById(R.id.heartButton).performClick();
        Wait.until(() -> Store.rows("1001", "wishlist").size() == 1 && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
        assertEquals("11", Issue8Host.rows("wishlist").get(0).getString("row_id"));

        Fragment wishList = Issue8Host.show(home, "My_WishList", "1");
        Issue8Host.waitForText(home, "Latte");
        Issue8Host.find(wishList.getView(), R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Store.rows("1001", "wishlist").isEmpty() && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
    }

    @Test
    public void aProductPutInTheCartShowsOnTheBadgeAndOpensTheCheckout() throws Exception {
        HomeActivity home = Issue8Host.start();
        firstProduct(home).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        View info = home.getSupportFragmentManager().findFragmentByTag("Info").getView();
        Wait.until(() -> ((TextView) info.findViewById(R.id.infoTitle)).getText().toString().equals("Latte"));

        info.findViewById(R.id.infoActionButton).performClick();
        assertEquals(1, home.countCartItems("tbl_cart"));
        assertEquals("1", ((TextView) home.findViewById(R.id.num_txt)).getText().toString());

        Issue8Host.goToCart(home);
        Intent checkout = Screen.nextStarted();
        assertEquals(ActionPopUp.class.getName(), checkout.getComponent().getClassName());
        assertEquals("purchase", checkout.getStringExtra("Layout"));
    }
}
