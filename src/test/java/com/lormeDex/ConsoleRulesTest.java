package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** What the console refuses: a code the server doesn't know, a coupon that ends before it starts. */
@RunWith(AppRunner.class)
public class ConsoleRulesTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed(SeededConsole.ITEMS);
        console = SeededConsole.start();
    }

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        console.findViewById(R.id.fab).performClick();
        ((EditText) console.findViewById(R.id.customerQS)).setText("Ann");
        console.findViewById(R.id.btn_search_customer).performClick();
        CustomerActionsFragment actions = SeededConsole.opened(console, "CustomerActionsFragment");
        actions.rootView.findViewById(R.id.couponButtonWrapper).performClick();
        actions.codeEditText.setText("NOPE");
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> console.getString(R.string.comunication_error).equals(SeededConsole.toast()));
        assertNull(SeededConsole.find("redemptions", "code", "NOPE"));
    }

    @Test
    public void aCouponEndingBeforeItStartsIsNotSent() {
        CouponListFragment coupons = SeededConsole.show(console, "CouponsFragment", null);
        androidx.recyclerview.widget.RecyclerView list = coupons.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(list, "10% off") != null);
        SeededConsole.row(list, "10% off").performClick();
        CouponFormFragment form = SeededConsole.opened(console, "CouponFragment");
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("20% off");
        ((TextView) form.rootView.findViewWithTag("1_valid_field")).setText("30/11/2026");
        ((TextView) form.rootView.findViewWithTag("2_valid_field")).setText("01/09/2026");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> console.getString(R.string.end_date_error).equals(SeededConsole.toast()));
        assertEquals("10% off", SeededConsole.find("coupons", "couponid", "21").optString("md_head"));
    }
}
