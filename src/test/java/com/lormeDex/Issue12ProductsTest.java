package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

@RunWith(AppRunner.class)
public class Issue12ProductsTest {
    private MyApp console;
    private ProductListFragment list;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        Issue12Console.seed("{rows: {'1001': {products: [{productid: '12', id: '12', name: 'Mocha', price: '4.20',"
                + " original_price: '4.20', pic: '', is_featured: '0', is_visible: '1', currency_symbol: '$'}]}}}");
        console = Issue12Console.start();
        list = Issue12Console.show(console, "ProductsFragment", null);
        Wait.until(() -> Issue12Console.row(list.productList, "Mocha") != null);
    }

    @Test
    public void listShowsTheProductsAndSearchNarrowsThem() {
        assertNotNull(Issue12Console.row(list.productList, "Latte"));
        list.searchProducts("moc", "");
        Wait.until(() -> list.products.stream().noneMatch(p -> p != null && p.getProductName().equals("Latte")));
        assertEquals("Mocha", list.products.get(0).getProductName());
    }

    @Test
    public void rowMenuHidesFeaturesAndDeletes() {
        Issue12Console.row(list.productList, "Mocha").findViewById(R.id.textViewOptions).performClick();
        Issue12Console.choose(R.id.menuVisible);
        Wait.until(() -> "0".equals(Issue12Console.find("products", "productid", "12").optString("is_visible")));
        Wait.until(() -> !list.products.get(1).isVisible());

        Issue12Console.row(list.productList, "Mocha").findViewById(R.id.textViewOptions).performClick();
        Issue12Console.choose(R.id.menuFeatured);
        Wait.until(() -> list.products.get(1).isFeatured());
        assertEquals("1", Issue12Console.find("products", "productid", "12").optString("is_featured"));

        Issue12Console.row(list.productList, "Mocha").findViewById(R.id.textViewOptions).performClick();
        Issue12Console.choose(R.id.menuDelete);
        Issue12Console.confirm();
        Wait.until(() -> Issue12Console.find("products", "productid", "12") == null);
    }
}
