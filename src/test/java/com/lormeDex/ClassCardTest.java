package com.lormeDex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** A class row's action button in a connected-classes list opens the class's card over the console (its dates' clock times), and its close button takes it away. */
@RunWith(AppRunner.class)
public class ClassCardTest {
    @Test
    public void classCardOpensFromTheRowAndCloses() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        Store.putFile("icon/kiln.png", SeededConsole.png());
        long start = new java.util.GregorianCalendar(2030, 0, 1, 14, 30).getTimeInMillis() / 1000;
        SeededConsole.seed("{settings: {structures: [{menu_id: 0, menu_name: 'Simple', premium: '0'},"
                + " {menu_id: 111, menu_name: 'Lists', premium: '0', selectionArray: [{value: 'class', selected: '1'}]}]},"
                + " rows: {'1001': {classes: [{classid: '3301', class_id: '3301', class_name: 'Kiln firing', class_duration: '3:0:0', class_total_positions: 5,"
                + " employee_name: 'Noor Potter', employee_pic: 'https://app.acmecloud.example/icon/kiln.png', class_dates: ["
                + "{date_id: '3302', date: '" + start + "', start_time: '" + start + "', end_time: '" + (start + 7200) + "', booked: '3'}]}]}}}");
        OwnerConsole.setBusiness("layoutID", "111", "elements", "[{\"md_external_id\": \"3301\"}]");
        MyApp console = SeededConsole.start();
        Fragment main = OwnerConsole.show(console, "MainPageFragment");
        Wait.until(() -> ((TextView) main.getView().findViewById(R.id.title0)).getText().length() > 0);
        main.getView().findViewById(R.id.btn_fill_struct).performClick();
        PreviewFormFragment2 form = SeededConsole.opened(console, "StructureFragment");
        Wait.until(() -> form.dragListView != null && form.dragListView.getAdapter() != null);
        RecyclerView list = CafeConsole.layOut(form.dragListView.getRecyclerView());
        Wait.until(() -> SeededConsole.row(list, "Kiln firing") != null);

        SeededConsole.row(list, "Kiln firing").findViewById(R.id.actionBtn).performClick();
        View card = console.findViewById(R.id.childView);
        assertEquals("Noor Potter", ((TextView) card.findViewById(R.id.withName)).getText().toString());
        ViewGroup cells = (ViewGroup) ((ViewGroup) card.findViewById(R.id.gridviewDates)).getChildAt(0);
        assertEquals("3", ((TextView) cells.getChildAt(0).findViewById(R.id.conectedCustomers)).getText().toString());
        assertEquals("14:30-16:30", ((TextView) cells.getChildAt(0).findViewById(com.stripe.android.R.id.time)).getText().toString());

        card.findViewById(R.id.closeBtn).performClick();
        Wait.until(() -> console.findViewById(R.id.childView) == null);
        assertEquals(1f, SeededConsole.row(list, "Kiln firing").getAlpha(), 0.01f);
    }
}
