package com.lormeDex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;

import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The console's lists read the server's answers: new and deleted categories, hidden cards and classes, order pages. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ConsoleListRepliesTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        StringBuilder orders = new StringBuilder();
        for (int i = 301; i <= 325; i++) {
            orders.append(i == 301 ? "" : ",").append("{orderId: '").append(i).append("', recordID: '").append(i)
                    .append("', cto_order_tyme: '2026-11-02 09:15:00', status_id: '1', status_name: 'New', cto_amount: '3.50',"
                            + " cto_without_vat: '3.50', cto_vat: '0', cto_long_order_id: 'B-").append(i)
                    .append("', cto_currency: 'EUR', tr_paymentMethodType: 'cash', tr_paymentMethodStatus: '0', items: '[]', cto_membership_discount: '0'}");
        }
        SeededConsole.seed("{rows: {'1001': {"
                + "loyalty: [{cardid: '171', image: '', header: 'Free scone', description: 'After 6 visits', program_type: 'stamp',"
                + " stamp_type: '1', stamp_number: '6', reward_type: 'product', reward_number: '1', valid_from: '', valid_to: '', disclaimer: '', visible: '1'}],"
                + "classes: [{classid: '195', class_id: '195', class_name: 'Tea tasting', class_desc: 'Oolong', class_duration: '1:0:0',"
                + " class_visible: '1', class_active: '1', class_dates: []}],"
                + "orders: [" + orders + "]}}}");
        console = SeededConsole.start();
    }

    @Test
    public void categoryMadeByTheFormIsListedAndGoesWhenDeleted() {
        SeededConsole.show(console, "CategoryProductFragment", null);
        SeededConsole.tap(console.adminFilterItem);
        CategoryPreviewFragment form = SeededConsole.opened(console, "EditCategoryFragment");
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Pastries");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("categories", "md_head", "Pastries") != null);
        Screen.shows(console, R.string.forms_saved);

        RecyclerView categories = SeededConsole.list(console, "CategoryProductFragment", "Pastries");
        SeededConsole.row(categories, "Pastries").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuDelete);
        SeededConsole.confirm();
        Wait.until(() -> SeededConsole.row(categories, "Pastries") == null);
    }

    @Test
    public void categorySwitchedOffStaysOffWhenListedAgain() {
        SeededConsole.show(console, "CategoryProductFragment", null);
        SeededConsole.tap(console.adminFilterItem);
        CategoryPreviewFragment form = SeededConsole.opened(console, "EditCategoryFragment");
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Breads");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("categories", "md_head", "Breads") != null);
        Screen.shows(console, R.string.forms_saved);

        RecyclerView categories = SeededConsole.list(console, "CategoryProductFragment", "Breads");
        SeededConsole.row(categories, "Breads").findViewById(R.id.ic_active).performClick();
        Wait.until(() -> SeededConsole.row(categories, "Breads").findViewById(R.id.contentLayout).getAlpha() < 1f);
        RecyclerView again = SeededConsole.list(console, "CategoryProductFragment", "Breads");
        assertEquals(0.3f, SeededConsole.row(again, "Breads").findViewById(R.id.contentLayout).getAlpha(), 0.01f);
    }

    @Test
    public void hiddenRewardCardStaysHiddenWhenListedAgain() {
        RecyclerView cards = SeededConsole.list(console, "RewardsFragment", "Free scone");
        SeededConsole.row(cards, "Free scone").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuVisible);
        Wait.until(() -> SeededConsole.row(cards, "Free scone").findViewById(R.id.invisibleLayout).getVisibility() == View.VISIBLE);

        RecyclerView again = SeededConsole.list(console, "RewardsFragment", "Free scone");
        assertEquals(View.VISIBLE, SeededConsole.row(again, "Free scone").findViewById(R.id.invisibleLayout).getVisibility());
    }

    @Test
    public void hiddenClassShowsHidden() {
        RecyclerView classes = SeededConsole.list(console, "ClassesFragment", "Tea tasting");
        assertEquals(View.GONE, SeededConsole.row(classes, "Tea tasting").findViewById(R.id.invisibleLayout).getVisibility());
        SeededConsole.row(classes, "Tea tasting").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuVisible);
        Wait.until(() -> SeededConsole.row(classes, "Tea tasting").findViewById(R.id.invisibleLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loadMoreBringsTheNextOrders() {
        OrdersFragment fragment = SeededConsole.show(console, "ShopOrdersFragment", null);
        RecyclerView list = fragment.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(list, "B-301") != null);
        assertEquals(20, fragment.orders.size());
        // the owner scrolls a screen-high list to its end, which asks for the next page
        Wait.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 800);
            list.scrollBy(0, 2000);
            return fragment.orders.size() > 20;
        });
        Wait.until(() -> fragment.orders.size() == 25 && fragment.orders.get(24) != null);
        Set<String> ids = new HashSet<>();
        for (PTOrderObject o : fragment.orders) ids.add(o.getOrderLongID());
        assertEquals(25, ids.size());
    }
}
