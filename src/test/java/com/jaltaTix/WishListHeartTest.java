package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** The wish-list heart of the products grid adds an item on one tap and removes it on the next. */
@RunWith(AppRunner.class)
public class WishListHeartTest {
    @Test
    public void aSecondTapOnTheHeartTakesTheItemOffTheWishList() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject());
        ShopHost.add(seed, "products", new JSONObject().put("md_row_id", "511").put("md_mod_id", "9").put("md_head", "Pocket Herbarium")
                .put("md_price", "9.50").put("currency", "USD").put("item_type", "2"));
        ShopHost.load(seed);
        HomeActivity home = ShopHost.start();
        Fragment products = ShopHost.show(home, "Products", "9");
        ShopHost.waitForText(home, "Pocket Herbarium");
        RecyclerView grid = products.getView().findViewById(R.id.gridview);
        ShopHost.layout(grid);

        grid.getChildAt(1).findViewById(R.id.heartButton).performClick();
        Wait.until(() -> Store.rows("1001", "wishlist").size() == 1 && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
        assertEquals("511", ShopHost.rows("wishlist").get(0).optString("row_id"));
        grid.getChildAt(1).findViewById(R.id.heartButton).performClick();
        Wait.until(() -> Store.rows("1001", "wishlist").isEmpty() && (home.loadingDialog == null || !home.loadingDialog.isShowing()));
    }
}
