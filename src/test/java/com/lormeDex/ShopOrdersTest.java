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
public class ShopOrdersTest {
    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{rows: {'1001': {orders: [{orderId: '61', recordID: '61', cto_order_tyme: '2026-12-01 10:00:00',"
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
        MyApp console = SeededConsole.start();
        OrdersFragment orders = SeededConsole.show(console, "ShopOrdersFragment", null);
        RecyclerView list = orders.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(list, "A-61") != null);

        SeededConsole.row(list, "A-61").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuShiping);
        pick(console, 2);
        Wait.until(() -> "3".equals(SeededConsole.find("orders", "orderId", "61").optString("status_id")));
        Wait.until(() -> SeededConsole.row(list, "Shipped") != null);

        SeededConsole.row(list, "A-61").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuPayment);
        pick(console, 1);
        Wait.until(() -> "1".equals(SeededConsole.find("orders", "orderId", "61").optString("tr_paymentMethodStatus")));
        Wait.until(() -> "1".equals(orders.orders.get(0).getPaymentStatusId()));

        SeededConsole.row(list, "A-61").performClick();
        OrderDetailFragment details = SeededConsole.opened(console, "AdminOrderInfoFragment");
        assertTrue(SeededConsole.texts(details.rootView).contains("A-61"));
    }
}
