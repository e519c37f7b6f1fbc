package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.PTMeetingObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Wait;

/** Appointments: employees and meeting types, the free meetings, registering one; and the customer's events. */
@RunWith(AppRunner.class)
public class AppointmentsTest {
    private static final long DAY = 1893456000L;

    private JSONObject seed;

    @Before
    public void seed() throws Exception {
        seed = ModulesHost.seed();
        ModulesHost.add(seed, "employees", new JSONObject().put("be_id", "81").put("be_name", "Eve").put("be_pic", "https://storage.googleapis.com/acme/eve.png")
                .put("be_mail", "eve@example.com").put("be_job", "Trainer").put("be_active", "1").put("be_phone", "5550111")
                .put("connected_to_service", "1").put("be_meeting_types", new JSONArray().put("91")));
        ModulesHost.add(seed, "meetingTypes", new JSONObject().put("bmt_id", "91").put("bmt_name", "Massage"));
        ModulesHost.add(seed, "meetingSlots", new JSONObject().put("meeting_id", "s1").put("employee_id", "81")
                .put("employee_name", "Eve").put("meeting_type_id", "91").put("meeting_type_name", "Massage")
                .put("start_timestamp", String.valueOf(DAY + 36000)).put("end_timestamp", String.valueOf(DAY + 39600))
                .put("start_time", String.valueOf(DAY + 36000)).put("end_time", String.valueOf(DAY + 39600)).put("price", 0));
    }

    @Test
    public void aMeetingWithAnEmployeeIsFoundRegisteredAndKept() throws Exception {
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        Fragment calendar = ModulesHost.show(home, "Calendar", "17", "0");
        Wait.until(() -> ModulesHost.tagged(calendar.getView(), BBBookingSettings.class) != null);
        View eve = ModulesHost.tagged(calendar.getView(), BBBookingSettings.class);
        assertEquals("Eve", ((BBBookingSettings) eve.getTag()).getName());
        eve.performClick();
        calendar.getView().findViewById(R.id.searchButton).performClick();

        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Class_Set_Meeting") != null);
        Fragment booking = home.getSupportFragmentManager().findFragmentByTag("Class_Set_Meeting");
        RecyclerView slots = booking.getView().findViewById(R.id.listBtnList);
        Wait.until(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 1);
        ModulesHost.layout(slots);
        slots.getChildAt(0).performClick();
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        home.findViewById(R.id.btn_setmeet).performClick();

        Wait.until(() -> ModulesHost.count("meetings") == 1);
        JSONObject meeting = ModulesHost.row("meetings", 0);
        assertEquals("81", meeting.getString("employee_id"));
        assertEquals("41", meeting.getString("cust_id"));
        assertEquals(0, ModulesHost.count("meetingSlots"));
        Wait.until(() -> PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class).count() == 1);
        assertEquals("81", PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class).getAll().get(0).getEmployeId());
    }

    @Test
    public void aTakenMeetingIsNotRegistered() throws Exception {
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        Fragment calendar = ModulesHost.show(home, "Calendar", "17", "0");
        Wait.until(() -> ModulesHost.tagged(calendar.getView(), BBBookingSettings.class) != null);
        ModulesHost.tagged(calendar.getView(), BBBookingSettings.class).performClick();
        // the employee's meeting types have come back (their progress dialog closes) before search
        Wait.until(() -> !home.loadingDialog.isShowing());
        calendar.getView().findViewById(R.id.searchButton).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Class_Set_Meeting") != null);
        RecyclerView slots = home.getSupportFragmentManager().findFragmentByTag("Class_Set_Meeting").getView().findViewById(R.id.listBtnList);
        Wait.until(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 1);
        ModulesHost.replace("meetingSlots");
        ModulesHost.layout(slots);
        slots.getChildAt(0).performClick();
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        home.findViewById(R.id.btn_setmeet).performClick();
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.menu_label_221)));
        assertEquals(0, ModulesHost.count("meetings"));
        assertEquals(0, PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class).count());
    }

    @Test
    public void myCalendarListsTheCustomersMeetings() throws Exception {
        ModulesHost.add(seed, "meetings", new JSONObject().put("meeting_id", "m7").put("cust_id", "41")
                .put("employee_id", "81").put("employee_name", "Eve").put("meeting_type_name", "Massage")
                .put("start_timestamp", String.valueOf(DAY + 36000)).put("end_timestamp", String.valueOf(DAY + 39600))
                .put("start_time", String.valueOf(DAY + 36000)).put("end_time", String.valueOf(DAY + 39600)));
        ModulesHost.add(seed, "meetings", new JSONObject().put("meeting_id", "m8").put("cust_id", "99")
                .put("start_timestamp", String.valueOf(DAY)).put("end_timestamp", String.valueOf(DAY + 3600)));
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        Fragment events = ModulesHost.show(home, "My_Calendar", "1", "0");
        RecyclerView list = events.getView().findViewById(R.id.listBtnList);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(((EventsFragment) events).meetings.get(0));
        assertEquals("m7", ((EventsFragment) events).meetings.get(0).getMeetingId());
    }
}
