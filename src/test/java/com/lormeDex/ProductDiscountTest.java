package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A product's discount saved from the console's product form, and its "Add discount" switch. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ProductDiscountTest {
    private MyApp console;
    private ProductListFragment list;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{rows: {'1001': {products: ["
                + "{productid: '741', id: '741', name: 'Plum tart', price: '36.00', original_price: '40.00', pic: 'https://app.acmecloud.example/icon/tart.png', description: 'Damson plums',"
                + " is_featured: '0', is_visible: '1', has_discount: '1', discount_type: 'percent', discount_amount: '10', currency_symbol: '$'},"
                + "{productid: '742', id: '742', name: 'Fig roll', price: '3.50', original_price: '3.50', pic: 'https://app.acmecloud.example/icon/tart.png', description: 'Dried figs',"
                + " is_featured: '0', is_visible: '1', has_discount: '0', discount_type: '', discount_amount: '0', currency_symbol: '$'}]}}}");
        Store.putFile("icon/tart.png", SeededConsole.png());
        console = SeededConsole.start();
        list = SeededConsole.show(console, "ProductsFragment", null);
        Wait.until(() -> SeededConsole.row(list.productList, "Plum tart") != null);
    }

    private AttributeEditorFragment edit(String name) {
        SeededConsole.row(list.productList, name).findViewById(R.id.btnEditProduct).performClick();
        AttributeEditorFragment form = SeededConsole.opened(console, "ProductFragment");
        Wait.until(() -> ((android.widget.ImageView) form.rootView.findViewWithTag("md_icon")).getDrawable() != null);
        return form;
    }

    @Test
    public void savedDiscountAndNameAreListedAndReopened() {
        AttributeEditorFragment form = edit("Plum tart");
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Damson tart");
        RadioGroup kind = form.rootView.findViewWithTag("discount_type");
        assertTrue(((RadioButton) kind.getChildAt(0)).isChecked());
        ((RadioButton) kind.getChildAt(1)).performClick();
        ((EditText) form.rootView.findViewById(R.id.textAdjust)).setText("34");
        assertEquals("15.00", ((EditText) form.rootView.findViewById(R.id.textDiscount)).getText().toString());
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> "34.00".equals(SeededConsole.find("products", "productid", "741").optString("md_price")));
        Screen.shows(console, R.string.forms_saved);
        assertEquals("1", SeededConsole.find("products", "productid", "741").optString("discount_type"));
        assertEquals("15.00", SeededConsole.find("products", "productid", "741").optString("md_discount_amount"));

        console.onBackPressed();
        list = SeededConsole.opened(console, "ProductsFragment");
        Wait.until(() -> SeededConsole.row(list.productList, "$ 34.00") != null);
        assertTrue(SeededConsole.texts(SeededConsole.row(list.productList, "Damson tart")).contains("$40.00"));
        AttributeEditorFragment reopened = edit("Damson tart");
        RadioGroup reopenedKind = reopened.rootView.findViewWithTag("discount_type");
        assertTrue(((RadioButton) reopenedKind.getChildAt(1)).isChecked());
        assertEquals("15.00", ((EditText) reopened.rootView.findViewById(R.id.textDiscount)).getText().toString());
        assertEquals("34.00", ((EditText) reopened.rootView.findViewById(R.id.textAdjust)).getText().toString());
    }

    @Test
    public void addDiscountShowsTheDiscountRow() {
        AttributeEditorFragment form = edit("Fig roll");
        View row = form.rootView.findViewWithTag("v_discount_type");
        assertEquals(View.GONE, row.getVisibility());
        SwitchCompat add = form.rootView.findViewWithTag("md_has_discount");
        add.performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        add.performClick();
        assertEquals(View.GONE, row.getVisibility());
        add.performClick();
        ((RadioButton) ((RadioGroup) form.rootView.findViewWithTag("discount_type")).getChildAt(0)).performClick();
        ((EditText) form.rootView.findViewById(R.id.textDiscount)).setText("20");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> "2.80".equals(SeededConsole.find("products", "productid", "742").optString("md_price")));
        Screen.shows(console, R.string.forms_saved);
        assertEquals("1", SeededConsole.find("products", "productid", "742").optString("md_has_discount"));

        console.onBackPressed();
        list = SeededConsole.opened(console, "ProductsFragment");
        Wait.until(() -> SeededConsole.row(list.productList, "$ 2.80") != null);
        assertTrue(SeededConsole.texts(SeededConsole.row(list.productList, "Fig roll")).contains("$3.50"));
        AttributeEditorFragment reopened = edit("Fig roll");
        assertTrue(((SwitchCompat) reopened.rootView.findViewWithTag("md_has_discount")).isChecked());
        assertEquals(View.VISIBLE, reopened.rootView.findViewWithTag("v_discount_type").getVisibility());
        assertTrue(((RadioButton) ((RadioGroup) reopened.rootView.findViewWithTag("discount_type")).getChildAt(0)).isChecked());
    }
}
