package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizDataHelper;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Admin console jobs run from the owner's sign-in. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ConsoleJobsTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        Store.putFile("icon/coupon2407.png", SeededConsole.png());
        SeededConsole.seed("{rows: {'1001': {"
                + "products: [{productid: '2401', id: '2401', name: 'Scone', price: '2.80', original_price: '2.80', pic: '',"
                + " description: 'Baked daily', is_featured: '0', is_visible: '1', currency_symbol: '$'}],"
                + "coupons: [{couponid: '2407', md_row_id: '2407', md_head: 'Winter warmer', md_desc: 'Hot cocoa',"
                + " md_icon: 'https://app.acmecloud.example/icon/coupon2407.png', start_date: '2026-12-01', end_date: '2027-02-28'}],"
                + "groups: [{groupid: '2409', cg_id: '2409', cg_name: 'Night owls', cg_description: 'After eight', connected: '0', customers: []}],"
                + "employees: [{employeeid: '2411', be_id: '2411', be_name: 'Lena Baker', be_pic: '', be_mail: 'lena@example.com',"
                + " be_job: 'Baker', be_active: '1', be_phone: '5550190', connected_to_service: '0'}],"
                + "services: [{serviceid: '2412', bmt_id: 2412, bmt_name: 'Bread class', bmt_desc: '', bmt_size: 1, bmt_duration: '60',"
                + " bmt_mobile_active: '1', bmt_capacity: 3, bmt_color: '#ffffff', active: '1', day_start_hour: '08:00', day_end_hour: '18:00'},"
                + " {serviceid: '2413', bmt_id: 2413, bmt_name: 'Cake class', bmt_desc: '', bmt_size: 1, bmt_duration: '90',"
                + " bmt_mobile_active: '1', bmt_capacity: 3, bmt_color: '#ffffff', active: '1', day_start_hour: '08:00', day_end_hour: '18:00'}],"
                + "chat: [{id: '2421', custid: '2431', message: 'Table for two?', direction: '0', time: '1766000000'}]}"
                + "}, customers: [{cust_id: '2431', cust_biz_id: '1001', cust_first_name: 'Bruno', cust_phone1: '5550177', cust_status: '1', cust_pic: ''},"
                + " {cust_id: '2432', cust_biz_id: '1001', cust_first_name: 'Carla', cust_phone1: '5550178', cust_status: '1', cust_pic: ''}]}");
        console = SeededConsole.start();
    }

    /** Item 7: the popup's own add button adds an option row, and its OK saves the attribute. */
    @Test
    public void productGetsANewAttribute() throws Exception {
        ProductListFragment products = SeededConsole.show(console, "ProductsFragment", null);
        Wait.until(() -> SeededConsole.row(products.productList, "Scone") != null);
        SeededConsole.row(products.productList, "Scone").findViewById(R.id.btnEditProduct).performClick();
        AttributeEditorFragment form = SeededConsole.opened(console, "ProductFragment");
        form.tabHost.setCurrentTab(1);
        form.rootView.findViewById(R.id.addNewInnerLayout).performClick();
        android.view.View popup = console.findViewById(R.id.popupData);
        ((EditText) popup.findViewById(R.id.attributeName)).setText("Flavour");
        popup.findViewById(R.id.addNewAttribute).performClick();
        ((EditText) form.optionsContainer.getChildAt(0).findViewById(R.id.propertyName)).setText("Cranberry");
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> SeededConsole.row(form.attributesList, "Flavour:") != null);
        JSONObject held = SeededConsole.find("products", "productid", "2401").getJSONArray("attributes").getJSONObject(0);
        assertEquals("Cranberry", held.getJSONArray("values").getJSONObject(0).getString("name"));
    }

    /** Item 8: a customer's new message on the server shows at the chat's next 5-second tick. */
    @Test
    public void chatShowsTheCustomersNewMessage() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("customer_data",
                BizDataHelper.parseCustomers(new JSONArray("[{cust_id: '2431', cust_first_name: 'Bruno', cust_pic: ''}]")).get(0));
        ChatFragment chat = SeededConsole.show(console, "ChatFragment", args);
        Wait.until(() -> chat.messages != null && chat.messages.stream().anyMatch(m -> "Table for two?".equals(m.getText())));
        SeededConsole.seed("{rows: {'1001': {chat: [{id: '2422', custid: '2431', message: 'At seven, please', direction: '0', time: '1766000100'}]}}}");
        Wait.until(() -> chat.messages.stream().anyMatch(m -> "At seven, please".equals(m.getText())));
    }

    /** Item 9: back from a saved form, the list reloads (the business is not on sale: biz_on_sale 0). */
    @Test
    public void couponListShowsTheSavedTitle() {
        SeededConsole.row(SeededConsole.list(console, "CouponsFragment", "Winter warmer"), "Winter warmer").performClick();
        CouponFormFragment form = SeededConsole.opened(console, "CouponFragment");
        Wait.until(() -> ((android.widget.ImageView) form.rootView.findViewWithTag("md_icon")).getDrawable() != null);
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Snowdrop");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Screen.shows(console, R.string.forms_saved);
        console.onBackPressed();
        CouponListFragment coupons = SeededConsole.opened(console, "CouponsFragment");
        Wait.until(() -> SeededConsole.row(coupons.rootView.findViewById(R.id.listBtnList), "Snowdrop") != null);
    }

    /** Item 10: a customer with only a mobile number is dialled on it. */
    @Test
    public void callDialsTheCustomersMobile() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        console.findViewById(R.id.fab).performClick();
        ((EditText) console.findViewById(R.id.customerQS)).setText("Bruno");
        console.findViewById(R.id.btn_search_customer).performClick();
        CustomerActionsFragment actions = SeededConsole.opened(console, "CustomerActionsFragment");
        actions.rootView.findViewById(R.id.callButtonWrapper).performClick();
        assertEquals("tel:5550177", Screen.nextStarted().getDataString());
    }

    /** Item 11: the connect screens show a row per item, not one row filling the list. */
    @Test
    public void connectScreensShowEveryRow() {
        SeededConsole.row(SeededConsole.list(console, "GroupsFragment", "Night owls"), "Night owls").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuConnect);
        CustomerGroupFragment group = SeededConsole.opened(console, "CustomersGroupFragment");
        RecyclerView customers = group.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(customers, "Carla") != null);
        assertNotNull(SeededConsole.row(customers, "Bruno"));

        SeededConsole.row(SeededConsole.list(console, "EmployeesFragment", "Lena Baker"), "Lena Baker").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuConnect);
        CustomerGroupFragment3 employee = SeededConsole.opened(console, "EmployeeServiceFragment");
        RecyclerView services = employee.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(services, "Cake class") != null);
        assertNotNull(SeededConsole.row(services, "Bread class"));
    }
}
