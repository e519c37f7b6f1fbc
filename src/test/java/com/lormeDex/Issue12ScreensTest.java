package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The console's business lists, each opened by its view-type name as the edit hub opens it. */
@RunWith(AppRunner.class)
public class Issue12ScreensTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        Issue12Console.seed("{rows: {'1001': {"
                + "categories: [{categoryid: '51', id: '51', name: 'Hot drinks', active: '1'}],"
                + "orders: [{orderId: '61', recordID: '61', cto_order_tyme: '2026-12-01 10:00:00', status_id: '1', status_name: 'New',"
                + " cto_amount: '7.00', cto_without_vat: '7.00', cto_vat: '0', cto_long_order_id: 'A-61', cto_currency: 'USD',"
                + " tr_paymentMethodType: 'cash', tr_paymentMethodStatus: '0', items: '[]', cto_membership_discount: '0'}],"
                + "coupons: [{couponid: '21', coupon_id: '21', md_row_id: '21', md_head: '10% off', md_desc: 'On every coffee', visible: '1', active: '1'}],"
                + "rewards: [{rewardid: '71', card_id: '71', image: '', header: 'Free cake', description: 'After 5 visits',"
                + " program_type: 'stamp', stamp_type: '1', stamp_number: '5', reward_type: 'product', reward_number: '1',"
                + " valid_from: '', valid_to: '', disclaimer: '', visible: '1'}],"
                + "employees: [{employeeid: '81', be_id: '81', be_name: 'Eva Barista', be_pic: '', be_mail: 'eva@example.com',"
                + " be_job: 'Barista', be_active: '1', be_phone: '5550101', connected_to_service: '0'}],"
                + "services: [{serviceid: '91', bmt_id: 91, bmt_name: 'Latte art class', bmt_desc: '', bmt_size: 1,"
                + " bmt_duration: '60', bmt_mobile_active: '1', bmt_capacity: 4, bmt_color: '#ffffff', active: '1',"
                + " day_start_hour: '08:00', day_end_hour: '18:00'}],"
                + "classes: [{classid: '95', class_id: '95', class_name: 'Brewing basics', class_desc: 'Pour-over', class_duration: '1:30:0', class_visible: '1',"
                + " class_active: '1', class_dates: []}],"
                + "groups: [{groupid: '97', cg_id: '97', cg_name: 'Regulars', cg_description: 'Every day', connected: '0', customers: []}]"
                + "}}}");
        console = Issue12Console.start();
    }

    private RecyclerView list(String tag, Bundle args) {
        AbstractFormFragment f = Issue12Console.show(console, tag, args);
        return f.rootView.findViewById(R.id.listBtnList);
    }

    @Test
    public void categoriesListShowsTheStoredCategories() {
        RecyclerView list = list("CategoryProductFragment", null);
        Wait.until(() -> Issue12Console.row(list, "Hot drinks") != null);
    }

    @Test
    public void ordersListShowsTheOrders() {
        RecyclerView list = list("ShopOrdersFragment", null);
        Wait.until(() -> Issue12Console.row(list, "A-61") != null);
    }

    @Test
    public void couponsListShowsTheCoupons() {
        RecyclerView list = list("CouponsFragment", null);
        Wait.until(() -> Issue12Console.row(list, "10% off") != null);
    }

    @Test
    public void rewardsListShowsTheRewards() {
        RecyclerView list = list("RewardsFragment", null);
        Wait.until(() -> Issue12Console.row(list, "Free cake") != null);
    }

    @Test
    public void employeesListShowsTheEmployees() {
        RecyclerView list = list("EmployeesFragment", null);
        Wait.until(() -> Issue12Console.row(list, "Eva Barista") != null);
    }

    @Test
    public void servicesListShowsTheServices() {
        RecyclerView list = list("ServiceFragment", null);
        Wait.until(() -> Issue12Console.row(list, "Latte art class") != null);
    }

    @Test
    public void classesListShowsTheClasses() {
        RecyclerView list = list("ClassesFragment", null);
        Wait.until(() -> Issue12Console.row(list, "Brewing basics") != null);
    }

    @Test
    public void groupsListShowsTheGroups() {
        RecyclerView list = list("GroupsFragment", null);
        Wait.until(() -> Issue12Console.row(list, "Regulars") != null);
    }

    @Test
    public void customersListShowsTheCustomers() {
        Bundle args = new Bundle();
        args.putString("module", "customers");
        RecyclerView list = list("CustomersFragment", args);
        Wait.until(() -> Issue12Console.row(list, "Ann") != null);
    }
}
