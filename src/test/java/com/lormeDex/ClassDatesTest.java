package com.lormeDex;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.paptap.pt257911.R;

import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;

/** The console's classes list shows each class date's cell: day, month, booked places out of the class's. */
@RunWith(AppRunner.class)
public class ClassDatesTest {
    @Test
    public void classRowShowsItsDateCells() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        // noon UTC, the same day in any time zone the test may run in
        SeededConsole.seed("{rows: {'1001': {classes: [{classid: '3291', class_id: '3291', class_name: 'Sourdough starter', class_desc: 'Rye',"
                + " class_duration: '2:0:0', class_total_positions: 6, class_visible: '1', class_active: '1', class_dates: ["
                + "{date_id: '3292', date: '1796040000', start_time: '1796040000', end_time: '1796047200', booked: '2'},"
                + "{date_id: '3293', date: '1796385600', start_time: '1796385600', end_time: '1796392800', booked: '0'}]}]}}}");
        MyApp console = SeededConsole.start();
        ViewGroup row = (ViewGroup) SeededConsole.row(SeededConsole.list(console, "ClassesFragment", "Sourdough starter"), "Sourdough starter");
        ViewGroup cells = (ViewGroup) ((ViewGroup) row.findViewById(R.id.gridviewDates)).getChildAt(0);
        assertEquals(2, cells.getChildCount());
        assertEquals(Arrays.asList("30", "11/2026", "2", "Out of 6"), SeededConsole.texts(cells.getChildAt(0)));
        assertEquals(Arrays.asList("04", "12/2026", "0", "Out of 6"), SeededConsole.texts(cells.getChildAt(1)));
    }
}
