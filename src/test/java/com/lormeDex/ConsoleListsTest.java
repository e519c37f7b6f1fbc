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
public class ConsoleListsTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed(SeededConsole.ITEMS);
        console = SeededConsole.start();
    }

    private RecyclerView list(String tag, Bundle args) {
        AbstractFormFragment f = SeededConsole.show(console, tag, args);
        return f.rootView.findViewById(R.id.listBtnList);
    }

    @Test
    public void categoriesListShowsTheStoredCategories() {
        RecyclerView list = list("CategoryProductFragment", null);
        Wait.until(() -> SeededConsole.row(list, "Hot drinks") != null);
    }

    @Test
    public void ordersListShowsTheOrders() {
        RecyclerView list = list("ShopOrdersFragment", null);
        Wait.until(() -> SeededConsole.row(list, "A-61") != null);
    }

    @Test
    public void couponsListShowsTheCoupons() {
        RecyclerView list = list("CouponsFragment", null);
        Wait.until(() -> SeededConsole.row(list, "10% off") != null);
    }

    @Test
    public void rewardsListShowsTheRewards() {
        RecyclerView list = list("RewardsFragment", null);
        Wait.until(() -> SeededConsole.row(list, "Free cake") != null);
    }

    @Test
    public void employeesListShowsTheEmployees() {
        RecyclerView list = list("EmployeesFragment", null);
        Wait.until(() -> SeededConsole.row(list, "Eva Barista") != null);
    }

    @Test
    public void servicesListShowsTheServices() {
        RecyclerView list = list("ServiceFragment", null);
        Wait.until(() -> SeededConsole.row(list, "Latte art class") != null);
    }

    @Test
    public void classesListShowsTheClasses() {
        RecyclerView list = list("ClassesFragment", null);
        Wait.until(() -> SeededConsole.row(list, "Brewing basics") != null);
        assertNotNull(SeededConsole.row(list, "Latte lab"));
    }

    @Test
    public void groupsListShowsTheGroups() {
        RecyclerView list = list("GroupsFragment", null);
        Wait.until(() -> SeededConsole.row(list, "Regulars") != null);
    }

    @Test
    public void customersListShowsTheCustomers() {
        Bundle args = new Bundle();
        args.putString("module", "customers");
        RecyclerView list = list("CustomersFragment", args);
        Wait.until(() -> SeededConsole.row(list, "Ann") != null);
    }
}
