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
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ProductsTest {
    private MyApp console;
    private ProductListFragment list;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        Store.putFile("icon/mocha.png", SeededConsole.png());
        SeededConsole.seed("{rows: {'1001': {categories: [{categoryid: '51', name: 'Hot drinks', active: '1'}, {categoryid: '52', name: 'Cold drinks', active: '1'}],"
                + " productCategories: [{productid: '12', categoryid: '51'}], products: [{productid: '12', id: '12', name: 'Mocha', price: '4.20',"
                + " original_price: '4.20', pic: 'https://app.acmecloud.example/icon/mocha.png', description: 'Chocolate coffee', is_featured: '0', is_visible: '1', currency_symbol: '$'}]}}}");
        console = SeededConsole.start();
        list = SeededConsole.show(console, "ProductsFragment", null);
        Wait.until(() -> SeededConsole.row(list.productList, "Mocha") != null);
    }

    @Test
    public void listShowsTheProductsAndSearchNarrowsThem() {
        assertNotNull(SeededConsole.row(list.productList, "Latte"));
        list.searchProducts("moc", "");
        Wait.until(() -> list.products.stream().noneMatch(p -> p != null && p.getProductName().equals("Latte")));
        assertEquals("Mocha", list.products.get(0).getProductName());
    }

    @Test
    public void rowMenuHidesFeaturesAndDeletes() {
        SeededConsole.row(list.productList, "Mocha").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuVisible);
        Wait.until(() -> "0".equals(SeededConsole.find("products", "productid", "12").optString("is_visible")));
        Wait.until(() -> !list.products.get(1).isVisible());

        SeededConsole.row(list.productList, "Mocha").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuFeatured);
        Wait.until(() -> list.products.get(1).isFeatured());
        assertEquals("1", SeededConsole.find("products", "productid", "12").optString("is_featured"));

        SeededConsole.row(list.productList, "Mocha").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuDelete);
        SeededConsole.confirm();
        Wait.until(() -> SeededConsole.find("products", "productid", "12") == null);
        Screen.shows(console, R.string.product_deleted);
    }

    /** Opens Mocha's product form from its row and renames it Mochaccino. */
    private AttributeEditorFragment renameMochaToMochaccino() {
        SeededConsole.row(list.productList, "Mocha").findViewById(R.id.btnEditProduct).performClick();
        AttributeEditorFragment form = SeededConsole.opened(console, "ProductFragment");
        Wait.until(() -> ((android.widget.ImageView) form.rootView.findViewWithTag("md_icon")).getDrawable() != null);
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Mochaccino");
        return form;
    }

    @Test
    public void rowOpensTheProductFormWhichSaves() {
        AttributeEditorFragment form = renameMochaToMochaccino();
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> "Mochaccino".equals(SeededConsole.find("products", "productid", "12").optString("md_head")));
        Screen.shows(console, R.string.forms_saved);
    }

    @Test
    public void productLeftBeforeItsSaveAnswersKeepsTheConsoleRunning() {
        AttributeEditorFragment form = renameMochaToMochaccino();
        SeededConsole.saveThenLeave(console, form, R.id.btn_save_form);
        Wait.until(() -> form.rootView.findViewById(R.id.btn_save_form).isClickable());
        assertEquals("Mochaccino", SeededConsole.find("products", "productid", "12").optString("md_head"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        StringBuilder teas = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            teas.append(String.format("{productid: '%d', name: 'Tea %d', price: '2.00', original_price: '2.00', pic: '', is_featured: '0', is_visible: '1'},", 300 + i, i));
        }
        SeededConsole.seed("{rows: {'1001': {products: [" + teas.substring(0, teas.length() - 1) + "]}}}");
        list.searchProducts("", "");
        Wait.until(() -> list.products.size() == 20);
        SeededConsole.row(list.productList, "Latte");
        list.productList.scrollBy(0, 1);
        list.productList.scrollBy(0, 1);
        Wait.until(() -> list.products.size() == 22 && !list.products.contains(null));
        assertEquals("Tea 19", list.products.get(21).getProductName());
    }

    @Test
    public void productConnectsTheCheckedCategories() {
        SeededConsole.row(list.productList, "Mocha").findViewById(R.id.btnConnectCategory).performClick();
        ProductFormFragment connect = SeededConsole.opened(console, "ProductCategoryFragment");
        RecyclerView categories = connect.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(categories, "Cold drinks") != null);
        SeededConsole.row(categories, "Cold drinks").findViewById(R.id.isActive).performClick();
        connect.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("productCategories", "categoryid", "52") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("12", SeededConsole.find("productCategories", "categoryid", "52").optString("productid"));
    }

    @Test
    public void categoryFilterNarrowsTheList() {
        SeededConsole.tap(console.adminFilterItem);
        android.widget.LinearLayout filters = console.findViewById(R.id.categoryData);
        Wait.until(() -> filters.getChildCount() == 2);
        assertEquals("Hot drinks", ((TextView) filters.getChildAt(0).findViewById(R.id.filterText)).getText().toString());
        ((android.widget.RadioButton) filters.getChildAt(0).findViewById(R.id.radioFilter)).performClick();
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> list.products.size() == 1);
        assertEquals("Mocha", list.products.get(0).getProductName());
    }

    @Test
    public void anAttributeEditLeftUnsavedKeepsItsOptions() throws Exception {
        SeededConsole.seed("{rows: {'1001': {products: [{productid: '14', id: '14', name: 'Chai', price: '3.00', original_price: '3.00', pic: '',"
                + " is_featured: '0', is_visible: '1', attributes: [{id: 31, name: 'Size', type: '22',"
                + " values: [{id: 32, name: 'Small', data: ''}, {id: 33, name: 'Large', data: ''}]}]}]}}}");
        list.searchProducts("", "");
        Wait.until(() -> SeededConsole.row(list.productList, "Chai") != null);
        SeededConsole.row(list.productList, "Chai").findViewById(R.id.btnEditProduct).performClick();
        AttributeEditorFragment form = SeededConsole.opened(console, "ProductFragment");
        form.tabHost.setCurrentTab(1);
        Wait.until(() -> SeededConsole.row(form.attributesList, "Size:") != null);

        // the name emptied is refused, and the popup is closed without saving
        SeededConsole.row(form.attributesList, "Size:").performClick();
        ((EditText) console.findViewById(R.id.popupData).findViewById(R.id.attributeName)).setText("");
        console.findViewById(R.id.btnOkPopUp).performClick();
        assertEquals(console.getString(R.string.fill_required_fields), SeededConsole.toast());
        console.findViewById(R.id.btnClosePopUp).performClick();
        Wait.until(() -> !console.animating);

        SeededConsole.row(form.attributesList, "Size:").performClick();
        assertEquals(2, form.optionsContainer.getChildCount());
        ((EditText) console.findViewById(R.id.popupData).findViewById(R.id.attributeName)).setText("Cup size");
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> SeededConsole.find("products", "productid", "14").optJSONArray("attributes").optJSONObject(0).optString("name").equals("Cup size"));
        assertEquals(2, SeededConsole.find("products", "productid", "14").getJSONArray("attributes").getJSONObject(0).getJSONArray("values").length());
    }
}
