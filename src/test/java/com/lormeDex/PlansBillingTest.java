package com.lormeDex;

import static com.lormeDex.ConsoleSteps.passTime;
import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;

import server.Store;
import testing.AppRunner;
import testing.Billing;

/** Plans, purchase, billing and the end of the trial, on the billing stand-ins (unpaid unless a test pays). */
@RunWith(AppRunner.class)
public class PlansBillingTest {
    static final String PLANS = "{\"settings\":{\"plans\":["
            + plan("11", "1", "Basic", "10", "0") + "," + plan("12", "1", "Basic yearly", "100", "1") + ","
            + plan("21", "2", "Business", "20", "0") + "," + plan("22", "2", "Business yearly", "200", "1") + ","
            + plan("31", "3", "Pro", "30", "0") + "," + plan("32", "3", "Pro yearly", "300", "1") + "]}}";

    static String plan(String id, String group, String name, String price, String annual) {
        return String.format("{\"plan_id\":\"%s\",\"plan_group\":\"%s\",\"plan_name\":\"%s\",\"plan_price\":\"%s\","
                + "\"plan_color\":\"#1e88e5\",\"is_annual\":\"%s\",\"is_selected\":\"0\"}", id, group, name, price, annual);
    }

    @Before
    public void seed() throws Exception {
        ConsoleSteps.seed();
        ConsoleSteps.seed(PLANS);
        Store.businesses.get("1001").put("current_plan_id", "0").put("biz_trial_days", "5").put("biz_icon", "cafe.png");
    }

    @After
    public void unpaid() {
        Billing.pays(false);
    }

    static View plans(MyApp app) {
        shown(app, "ManageFragment");
        app.onOptionsItemSelected(new RoboMenuItem(R.id.planSettings));
        View plans = shown(app, "PlansFragment");
        passTime(() -> ((TextView) plans.findViewById(R.id.planHeader)).getText().toString().equals("Pro"));
        return plans;
    }

    static void buyMonthly(MyApp app, View plans) {
        plans.findViewById(R.id.changePlanMonth).performClick();
        View cart = app.findViewById(R.id.popupData);
        ((EditText) cart.findViewById(R.id.nameOnCard)).setText("Olga Owner");
        ((EditText) cart.findViewById(R.id.creditCardNumber)).setText("4242424242424242");
        ((EditText) cart.findViewById(R.id.expirationDate)).setText("12/30");
        ((EditText) cart.findViewById(R.id.cvv)).setText("123");
        cart.findViewById(R.id.btnMakePurchase).performClick();
    }

    @Test
    public void aPurchaseOnTheUnpaidStandInLeavesThePlanAsItWas() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        View plans = plans(app);
        assertEquals("30", ((TextView) plans.findViewById(R.id.planAmount)).getText().toString());
        buyMonthly(app, plans);

        passTime(() -> ConsoleSteps.rows("1001", "invoices").size() == 1);
        JSONObject invoice = ConsoleSteps.rows("1001", "invoices").get(0);
        assertEquals("31", invoice.getString("planID"));
        passTime(() -> ConsoleSteps.dialogShows(app.getString(R.string.no_internet)));
        assertEquals("0", Store.businesses.get("1001").getString("current_plan_id"));
        assertEquals("0", app.appData.getParentId());
        assertEquals("0", invoice.getString("payment_status"));
    }

    @Test
    public void aPaidPurchaseSetsThePlan() throws Exception {
        Billing.pays(true);
        MyApp app = ConsoleSteps.openConsole("1001");
        buyMonthly(app, plans(app));

        passTime(() -> "31".equals(app.appData.getParentId()));
        assertEquals("31", Store.businesses.get("1001").getString("current_plan_id"));
        assertEquals("1", ConsoleSteps.rows("1001", "invoices").get(0).getString("payment_status"));
    }

    @Test
    public void thePlanAlreadyOwnedIsNotSoldAgain() throws Exception {
        Store.businesses.get("1001").put("current_plan_id", "31");
        MyApp app = ConsoleSteps.openConsole("1001");
        plans(app).findViewById(R.id.changePlanMonth).performClick();
        assertTrue(ConsoleSteps.dialogShows(app.getString(R.string.you_already_own_this_plan)));
        assertEquals(0, ((LinearLayout) app.findViewById(R.id.popupData)).getChildCount());
    }

    @Test
    public void billingShowsThePlanAndTheInvoices() throws Exception {
        Store.businesses.get("1001").put("current_plan_id", "22");
        ConsoleSteps.seed("{\"rows\":{\"1001\":{\"invoices\":[{\"invoiceID\":\"901\",\"invoice_ref\":\"INV-901\","
                + "\"charge_date\":\"2026-11-01\",\"payment_method\":\"card\",\"payment_status\":\"1\",\"total_price\":\"20\"}]}}}");
        MyApp app = ConsoleSteps.openConsole("1001");
        shown(app, "ManageFragment");
        app.onOptionsItemSelected(new RoboMenuItem(R.id.billingSettings));
        View billing = shown(app, "BillingFragment");
        passTime(() -> ((TextView) billing.findViewById(R.id.planName)).getText().toString().equals("Business yearly"));
        assertTrue(ConsoleSteps.texts(billing).contains("2026-11-01"));
        billing.findViewById(R.id.btn_change_plan).performClick();
        shown(app, "PlansFragment");
    }

    @Test
    public void anEndedTrialCanCancelItsPlan() throws Exception {
        Store.businesses.get("1001").put("biz_status", "0").put("current_plan_id", "21");
        MyApp app = ConsoleSteps.openConsole("1001");
        shown(app, "EndTrialFragment").findViewById(R.id.choosePlan).performClick();
        View plans = shown(app, "PlansFragment");
        plans.findViewById(R.id.cancelButtonLayout).performClick();
        app.findViewById(R.id.popupData).findViewById(R.id.btn_save_form).performClick();

        passTime(app::isFinishing);
        assertEquals(ActivityResultCodes.RESULT_ACCOUNT_CANCELED, shadowOf(app).getResultCode());
        assertEquals("0", Store.businesses.get("1001").getString("current_plan_id"));
    }
}
