package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.paptap.pt257911.R;
import com.rarepebble.colorpicker.ColorPickerView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The form engine's duration, colour, radio, discount, read-only and date fields, and a new service in its list. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class FormFieldsTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{customers: [{cust_id: '645', cust_biz_id: '1001', cust_number: '645', cust_first_name: 'Bea', cust_email: 'bea@example.com',"
                + " cust_gender: '2', cust_birth_date: '1990-05-17', cust_wedding_date: '', cust_comments: '', cust_country: '0', cust_state: '0',"
                + " cust_city: 'Portsmouth', cust_address: 'Quay Road 9', cust_zip: 'PO1 2AB', cust_phone2: '', valid_phone: '1', cust_phone1: '5557001',"
                + " cust_status: '1', cust_pic: ''}], rows: {'1001': {"
                + "services: [{serviceid: '661', bmt_name: 'Shaping class', bmt_desc: 'Loaves by hand', bmt_duration: '1:0:0', bmt_color: '#FFFFFF', bmt_mobile_active: '1'}],"
                + "employees: [{employeeid: '681', be_id: '681', be_name: 'Mara Baker', be_pic: '', be_mail: 'mara@example.com', be_job: 'Baker',"
                + " be_active: '1', be_phone: '5550188', connected_to_service: '0'}],"
                + "classes: [{classid: '695', class_id: '695', class_name: 'Shaping basics', class_desc: 'Boules and batards', class_duration: '0:1:0',"
                + " class_total_positions: 6, class_visible: '1', class_active: '1', class_dates: []}],"
                + "products: [{productid: '621', id: '621', name: 'Seed loaf', price: '7.20', original_price: '8.00', pic: 'https://app.acmecloud.example/icon/seedloaf.png',"
                + " description: 'Rye and seeds', is_featured: '0', is_visible: '1', has_discount: '1', discount_type: 'percent', discount_amount: '10', currency_symbol: '$'}]"
                + "}}}");
        Store.putFile("icon/seedloaf.png", SeededConsole.png());
        console = SeededConsole.start();
    }

    /** A value the server holds for a row of a kind, or for a customer (the form sends its values URI-encoded). */
    private static String held(String kind, String idKey, String id, String key) {
        Object row = kind.equals("customer") ? Store.customer(id) : SeededConsole.find(kind, idKey, id);
        try {
            return row == null ? null : URLDecoder.decode(new org.json.JSONObject(row.toString()).optString(key), StandardCharsets.UTF_8);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the Shaping class service's form from its row menu. */
    private ServiceFragment editShapingClass() {
        SeededConsole.row(SeededConsole.list(console, "ServiceFragment", "Shaping class"), "Shaping class").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuEdit);
        ServiceFragment form = SeededConsole.opened(console, "EditServiceFragment");
        return form;
    }

    private static void save(AbstractFormFragment form) {
        form.rootView.findViewById(R.id.btn_save_form).performClick();
    }

    @Test
    public void serviceDurationAndColourAreSaved() {
        ServiceFragment form = editShapingClass();
        Spinner first = form.rootView.findViewWithTag("bmt_duration");
        assertEquals(1, first.getSelectedItemPosition());
        first.setSelection(2);
        ((Spinner) form.rootView.findViewWithTag("bmt_duration_1")).setSelection(15);
        form.rootView.findViewWithTag("bmt_color").performClick();
        ((ColorPickerView) console.findViewById(R.id.colorPicker)).setColor(Color.parseColor("#C0392B"));
        console.findViewById(R.id.btnOkPopUp).performClick();
        save(form);
        Wait.until(() -> "2:15:0".equals(held("services", "serviceid", "661", "bmt_duration")));
        Screen.shows(console, R.string.forms_saved);
        assertEquals("#C0392B", held("services", "serviceid", "661", "bmt_color"));
    }

    @Test
    public void serviceLeftBeforeItsSaveAnswersKeepsTheConsoleRunning() {
        ServiceFragment form = editShapingClass();
        ((EditText) form.rootView.findViewWithTag("bmt_name")).setText("Loaf class");
        SeededConsole.saveThenLeave(console, form, R.id.btn_save_form);
        Wait.until(() -> form.rootView.findViewById(R.id.btn_save_form).isClickable());
        assertEquals("Loaf class", held("services", "serviceid", "661", "bmt_name"));
    }

    @Test
    public void newServiceIsListedWhenTheListReloads() {
        SeededConsole.list(console, "ServiceFragment", "Shaping class");
        SeededConsole.tap(console.adminAddItem);
        ServiceFragment form = SeededConsole.opened(console, "EditServiceFragment");
        ((EditText) form.rootView.findViewWithTag("bmt_name")).setText("Glazing");
        ((Spinner) form.rootView.findViewWithTag("bmt_duration_1")).setSelection(2);
        save(form);
        Wait.until(() -> SeededConsole.find("services", "bmt_name", "Glazing") != null);
        Screen.shows(console, R.string.forms_saved);
        console.onBackPressed();
        ServiceListFragment list = SeededConsole.opened(console, "ServiceFragment");
        RecyclerView rows = list.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(rows, "Glazing") != null);
    }

    @Test
    public void classTakesItsOwnDurationInsteadOfTheService() throws Exception {
        SeededConsole.seed("{rows: {'1001': {services: [{serviceid: '662', bmt_name: 'Scoring class'}], employees: [{employeeid: '682', be_id: '682',"
                + " be_name: 'Tom Proof', be_pic: '', be_mail: 'tom@example.com', be_job: 'Baker', be_active: '1', be_phone: '5550189', connected_to_service: '0'}]}}}");
        SeededConsole.row(SeededConsole.list(console, "ClassesFragment", "Shaping basics"), "Shaping basics").performClick();
        DateListFragment form = SeededConsole.opened(console, "ClassFragment");
        View duration = form.rootView.findViewWithTag("v_class_duration");
        assertEquals(View.GONE, duration.getVisibility());
        ((RadioGroup) form.rootView.findViewWithTag("dur_by_serv")).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, duration.getVisibility());
        ((Spinner) form.rootView.findViewWithTag("class_duration_1")).setSelection(3);
        ((Spinner) form.rootView.findViewWithTag("class_duration_2")).setSelection(6);
        ((Spinner) form.rootView.findViewWithTag("employees")).setSelection(1);
        ((Spinner) form.rootView.findViewWithTag("service")).setSelection(1);
        ((EditText) form.rootView.findViewWithTag("class_cap")).setText("8");
        save(form);
        Wait.until(() -> "0:3:30".equals(held("classes", "classid", "695", "class_duration")));
        assertEquals("1", held("classes", "classid", "695", "dur_by_serv"));
        Wait.until(() -> form.rootView.findViewById(R.id.btn_save_form).isClickable());
        console.onBackPressed();
        RecyclerView rows = ((ClassesFragment) SeededConsole.opened(console, "ClassesFragment")).recyclerView;
        Wait.until(() -> SeededConsole.row(rows, "Shaping basics") != null);
        SeededConsole.row(rows, "Shaping basics").performClick();
        DateListFragment reopened = SeededConsole.opened(console, "ClassFragment");
        assertTrue(((RadioButton) ((RadioGroup) reopened.rootView.findViewWithTag("dur_by_serv")).getChildAt(1)).isChecked());
        assertEquals(1, ((Spinner) reopened.rootView.findViewWithTag("employees")).getSelectedItemPosition());
        assertEquals(1, ((Spinner) reopened.rootView.findViewWithTag("service")).getSelectedItemPosition());
        assertEquals("8", ((EditText) reopened.rootView.findViewWithTag("class_cap")).getText().toString());
    }

    @Test
    public void productDiscountSendsTheDiscountedPrice() {
        RecyclerView products = ((ProductListFragment) SeededConsole.show(console, "ProductsFragment", null)).productList;
        Wait.until(() -> SeededConsole.row(products, "Seed loaf") != null);
        SeededConsole.row(products, "Seed loaf").findViewById(R.id.btnEditProduct).performClick();
        AttributeEditorFragment form = SeededConsole.opened(console, "ProductFragment");
        Wait.until(() -> ((android.widget.ImageView) form.rootView.findViewWithTag("md_icon")).getDrawable() != null);
        EditText discount = form.rootView.findViewById(R.id.textDiscount);
        assertEquals("10", discount.getText().toString());
        discount.setText("25");
        assertEquals("6.00", ((EditText) form.rootView.findViewById(R.id.textAdjust)).getText().toString());
        save(form);
        Wait.until(() -> "25.00".equals(held("products", "productid", "621", "md_discount_amount")));
        assertEquals("6.00", held("products", "productid", "621", "md_price"));
        assertEquals("0", held("products", "productid", "621", "discount_type"));
    }

    @Test
    public void customerDetailsTakeAPickedDate() {
        console.findViewById(R.id.fab).performClick();
        ((EditText) console.findViewById(R.id.customerQS)).setText("Bea");
        console.findViewById(R.id.btn_search_customer).performClick();
        CustomerActionsFragment actions = SeededConsole.opened(console, "CustomerActionsFragment");
        actions.rootView.findViewById(R.id.txtMore).performClick();
        CustomerPreviewFragment preview = SeededConsole.opened(console, "CustomerFragment");
        Wait.until(() -> preview.rootView.findViewWithTag("cust_wedding_date") != null);
        assertEquals("Bea", ((TextView) preview.rootView.findViewWithTag("cust_first_name")).getText().toString());
        assertEquals("5557001", ((TextView) preview.rootView.findViewWithTag("cust_phone1")).getText().toString());
        assertEquals("05/17/1990", ((TextView) preview.rootView.findViewWithTag("cust_birth_date")).getText().toString());
        TextView wedding = preview.rootView.findViewWithTag("cust_wedding_date");
        wedding.performClick();
        Wait.until(() -> console.getSupportFragmentManager().findFragmentByTag("datepicker") != null);
        ((DatePickerDialog) console.getSupportFragmentManager().findFragmentByTag("datepicker")).selectDate(2015, 5, 20);
        assertEquals("06/20/2015", wedding.getText().toString());
        save(preview);
        Wait.until(() -> "2015-06-20".equals(held("customer", "cust_id", "645", "cust_wedding_date")));
        Screen.shows(console, R.string.forms_saved);
        assertEquals("1990-05-17", held("customer", "cust_id", "645", "cust_birth_date"));
        assertEquals("Bea", held("customer", "cust_id", "645", "cust_first_name"));
    }
}
