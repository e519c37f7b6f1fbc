package com.jaltaTix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Product and service levels, the gallery's levels, deals and coupons. */
@RunWith(AppRunner.class)
public class ShopTest {
    @Before
    public void seed() throws Exception {
        ShopHost.load(ShopHost.seed(new JSONObject()));
    }

    @Test
    public void levelLayoutsShowTheShopsLevels() throws Exception {
        HomeActivity home = ShopHost.start();
        String[][] shown = {{"Layout112", "Our coffee"}, {"Layout112", "Order a latte"}, {"Layout114", "Order a latte"},
                {"Layout115", "Buy now"}, {"Layout116", "Buy now"}};
        for (String[] layout : shown) {
            ShopHost.show(home, layout[0], "9");
            ShopHost.waitForText(home, layout[1]);
        }
    }

    @Test
    public void dealsAndCouponsShow() throws Exception {
        HomeActivity home = ShopHost.start();
        ShopHost.show(home, "Deals", "9");
        ShopHost.waitForText(home, "Latte");
        ShopHost.show(home, "Coupons", "26");
        ShopHost.waitForText(home, "10% off");
    }

    @Test
    public void aCouponCardShowsItsImageFromTheBusinessImages() throws Exception {
        server.Store.findRow("1001", "coupons", "couponid", "21").put("md_icon", "coupon21.png");
        HomeActivity home = ShopHost.start();
        RecyclerView list = ShopHost.show(home, "Coupons", "26").getView().findViewById(R.id.listCoupons);
        ShopHost.waitForText(home, "10% off");
        ImageView image = list.getChildAt(0).findViewById(R.id.cuponImage);
        Wait.until(() -> image.getDrawable() != null);
    }

    @Test
    public void theGalleryShowsTheLevelsWithImagesAndOpensTheSlider() throws Exception {
        JSONObject seed = ShopHost.seed(new JSONObject());
        String[][] images = {{"301", "Cup", "cup.png"}, {"302", "Beans", "beans.png"}, {"303", "No picture", ""}};
        for (String[] image : images) {
            ShopHost.add(seed, "levels", new JSONObject().put("md_row_id", image[0]).put("md_mod_id", "5")
                    .put("md_head", image[1]).put("md_icon", image[2]));
        }
        ShopHost.load(seed);
        HomeActivity home = ShopHost.start();
        Fragment gallery = ShopHost.show(home, "Gallery", "5");
        RecyclerView grid = gallery.getView().findViewById(R.id.gridview);
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        ShopHost.layout(grid);
        grid.getChildAt(1).performClick();
        Intent slider = Screen.nextStarted();
        assertEquals(1, slider.getIntExtra("galleryPosition", -1));
        assertEquals("beans.png", slider.getStringArrayExtra("galleryImages")[1]);
    }
}
