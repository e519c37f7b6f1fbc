package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Shop orders: the owner sets an order's status and its payment status, and opens its details. */
@RunWith(AppRunner.class)
public class Issue12OrdersTest {
    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        Issue12Console.seed("{rows: {'1001': {orders: [{orderId: '61', recordID: '61', cto_order_tyme: '2026-12-01 10:00:00',"
                + " status_id: '1', status_name: 'New', cto_amount: '7.00', cto_without_vat: '7.00', cto_vat: '0',"
                + " cto_long_order_id: 'A-61', cto_currency: 'USD', tr_paymentMethodType: 'cash', tr_paymentMethodStatus: '0',"
                + " items: '[]', cto_membership_discount: '0', cto_addr_line1: '', cto_addr_line2: '', cto_addr_city: '',"
                + " cto_addr_country: '', cto_addr_postcode: ''}]}}}");
    }

    private static void pick(MyApp console, int index) {
        RadioGroup group = console.findViewById(R.id.radioGroupBox);
        ((RadioButton) group.getChildAt(index)).setChecked(true);
        console.findViewById(R.id.btnOkPopUp).performClick();
    }

    @Test
    public void orderAndPaymentStatusReachTheServer() throws Exception {
        MyApp console = Issue12Console.start();
        OrdersFragment orders = Issue12Console.show(console, "ShopOrdersFragment", null);
        RecyclerView list = orders.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> Issue12Console.row(list, "A-61") != null);

        Issue12Console.row(list, "A-61").findViewById(R.id.textViewOptions).performClick();
        Issue12Console.choose(R.id.menuShiping);
        pick(console, 2);
        Wait.until(() -> "3".equals(Issue12Console.find("orders", "orderId", "61").optString("status_id")));
        Wait.until(() -> Issue12Console.row(list, "Shipped") != null);

        Issue12Console.row(list, "A-61").findViewById(R.id.textViewOptions).performClick();
        Issue12Console.choose(R.id.menuPayment);
        pick(console, 1);
        Wait.until(() -> "1".equals(Issue12Console.find("orders", "orderId", "61").optString("tr_paymentMethodStatus")));
        Wait.until(() -> "1".equals(orders.orders.get(0).getPaymentStatusId()));

        Issue12Console.row(list, "A-61").performClick();
        OrderDetailFragment details = Issue12Console.opened(console, "AdminOrderInfoFragment");
        assertTrue(Issue12Console.texts(details.rootView).contains("A-61"));
    }
}
