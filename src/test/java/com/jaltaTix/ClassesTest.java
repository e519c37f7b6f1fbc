package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Classes: the list, a class's card with its dates, booking a free class, a paid class through the checkout. */
@RunWith(AppRunner.class)
public class ClassesTest {
    private static final long DAY = 1893456000L;

    private JSONObject seed;
    private JSONObject yoga;
    private JSONObject date;

    @Before
    public void seed() throws Exception {
        seed = ModulesHost.seed();
        yoga = ModulesHost.add(seed, "classes", new JSONObject().put("class_id", "51").put("class_name", "Morning Yoga")
                .put("class_desc", "Stretch and breathe").put("class_duration", "1:0:0").put("class_price", "0")
                .put("class_total_positions", "10").put("employee_name", "Eve"));
        date = ModulesHost.add(seed, "classDates", new JSONObject().put("date_id", "61").put("class_id", "51")
                .put("date", DAY).put("start_time", DAY + 32400).put("end_time", DAY + 36000).put("booked", 2));
    }

    @Test
    public void aFreeClassIsCheckedAndBooked() throws Exception {
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        ClassDetailFragment detail = ModulesHost.openClass(home);
        assertTrue(Screen.texts(home).contains("Morning Yoga"));
        View date = ((LinearLayout) detail.getView().findViewById(R.id.datesWrapper)).getChildAt(0);
        assertEquals("8 " + home.getString(R.string.menu_label_450), ((android.widget.TextView) date.findViewById(R.id.txtPlacesName)).getText().toString());

        date.findViewById(R.id.btn_choose).performClick();
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        home.findViewById(R.id.btn_setmeet).performClick();
        Wait.until(() -> ModulesHost.count("classBookings") == 1);
        Wait.until(() -> home.getString(R.string.menu_label_225).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("none", ModulesHost.row("classBookings", 0).getString("payment_source"));
        assertEquals(3, ModulesHost.row("classDates", 0).getInt("booked"));
    }

    @Test
    public void aPaidClassGoesThroughTheCheckoutBeforeItIsBooked() throws Exception {
        seed.getJSONArray("businesses").getJSONObject(0).put("accept_payments", "1");
        yoga.put("class_price", "12");
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        // The calendar was allowed before, so no permission answer is pending when the popup's result comes back.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        ClassDetailFragment detail = ModulesHost.openClass(home);
        ((LinearLayout) detail.getView().findViewById(R.id.datesWrapper)).getChildAt(0).findViewById(R.id.btn_choose).performClick();

        Intent checkout = ModulesHost.nextStarted(ActionPopUp.class);
        assertEquals(ActionPopUp.class.getName(), checkout.getComponent().getClassName());
        assertEquals("purchase", checkout.getStringExtra("Layout"));
        assertEquals(0, ModulesHost.count("classBookings"));

        shadowOf(home).receiveResult(checkout, 620, new Intent().putExtra("order_id", "777"));
        Wait.until(() -> ModulesHost.count("classBookings") == 1);
        Wait.until(() -> home.getString(R.string.menu_label_225).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("order", ModulesHost.row("classBookings", 0).getString("payment_source"));
        assertEquals("777", ModulesHost.row("classBookings", 0).getString("payment_source_id"));
    }

    @Test
    public void aFullClassIsNotBooked() throws Exception {
        date.put("booked", 9);
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        ClassDetailFragment detail = ModulesHost.openClass(home);
        ModulesHost.replace("classDates", date.put("booked", 10));
        ((LinearLayout) detail.getView().findViewById(R.id.datesWrapper)).getChildAt(0).findViewById(R.id.btn_choose).performClick();
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.menu_label_221)));
        assertEquals(0, ModulesHost.count("classBookings"));
    }
}
