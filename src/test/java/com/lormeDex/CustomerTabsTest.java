package com.lormeDex;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** A customer's history and meetings tabs in the console list the customer's rows. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class CustomerTabsTest {
    @Test
    public void historyAndMeetingsTabsListTheCustomersRows() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{customers: [{cust_id: '3241', cust_biz_id: '1001', cust_first_name: 'Rosa', cust_phone1: '5553241', cust_status: '1', cust_pic: ''}],"
                + " rows: {'1001': {chat: [{custid: '3241', ch_created: '2026-10-05 14:20:00', ch_status: 'Answered', ch_short_mess: 'Gluten-free loaves?'}],"
                + " meetings: [{meeting_id: '3251', cust_id: '3241', meeting_type_name: 'Cake tasting', employee_name: 'Eva Barista',"
                + " start_time: '1796000000', end_time: '1796003600'}]}}}");
        MyApp console = SeededConsole.start();
        console.findViewById(R.id.fab).performClick();
        ((EditText) console.findViewById(R.id.customerQS)).setText("Rosa");
        console.findViewById(R.id.btn_search_customer).performClick();
        CustomerActionsFragment actions = SeededConsole.opened(console, "CustomerActionsFragment");
        actions.rootView.findViewById(R.id.txtMore).performClick();
        CustomerPreviewFragment preview = SeededConsole.opened(console, "CustomerFragment");

        Wait.until(() -> preview.customerData != null);
        preview.tabHost.setCurrentTabByTag("history");
        RecyclerView history = preview.rootView.findViewById(R.id.listHistory);
        Wait.until(() -> SeededConsole.row(history, "Gluten-free loaves?") != null
                && SeededConsole.texts(SeededConsole.row(history, "Gluten-free loaves?")).contains("Answered"));
        preview.tabHost.setCurrentTabByTag("meetings");
        RecyclerView meetings = preview.rootView.findViewById(R.id.listMeetings);
        Wait.until(() -> SeededConsole.row(meetings, "Cake tasting") != null
                && SeededConsole.texts(SeededConsole.row(meetings, "Cake tasting")).contains("Eva Barista"));
    }
}
