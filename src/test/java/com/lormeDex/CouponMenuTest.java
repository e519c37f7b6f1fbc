package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** A coupon is deleted and another hidden from their row menus in the console's coupons list. */
@RunWith(AppRunner.class)
public class CouponMenuTest {
    @Test
    public void couponDeletedAndCouponHiddenFromRowMenus() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{rows: {'1001': {coupons: ["
                + "{couponid: '2701', md_row_id: '2701', md_head: 'Pastry pair', md_desc: 'Two for one', end_date: '2027-04-30', visible: '1'},"
                + "{couponid: '2702', md_row_id: '2702', md_head: 'Tea refill', md_desc: 'Second cup free', end_date: '2027-06-30', visible: '1'}]}}}");
        MyApp console = SeededConsole.start();
        RecyclerView list = SeededConsole.list(console, "CouponsFragment", "Pastry pair");

        SeededConsole.row(list, "Pastry pair").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuDelete);
        SeededConsole.confirm();
        Wait.until(() -> SeededConsole.row(list, "Pastry pair") == null);
        assertNull(SeededConsole.find("coupons", "couponid", "2701"));

        View tea = SeededConsole.row(list, "Tea refill");
        assertEquals(View.GONE, tea.findViewById(R.id.invisibleLayout).getVisibility());
        tea.findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuVisible);
        Wait.until(() -> SeededConsole.find("coupons", "couponid", "2702").optString("visible").equals("0"));
        Wait.until(() -> SeededConsole.row(list, "Tea refill").findViewById(R.id.invisibleLayout).getVisibility() == View.VISIBLE);
        assertEquals("Invisible", ((TextView) SeededConsole.row(list, "Tea refill").findViewById(R.id.overlayText)).getText().toString());
    }
}
