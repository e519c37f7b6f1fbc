package com.lormeDex;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** The console's main-page picker draws a tile for each structure from its pictures. */
@RunWith(AppRunner.class)
public class MainPagePickerTest {
    @Test
    public void mainPagePickerShowsATileForEveryStructure() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        int[] ids = {0, 91, 98, 99, 101, 102, 111, 112, 113, 114, 115, 116};
        JSONArray structures = new JSONArray();
        for (int id : ids) structures.put(new JSONObject().put("menu_id", id).put("menu_name", "Page " + id).put("premium", "0"));
        SeededConsole.seed(new JSONObject().put("settings", new JSONObject().put("structures", structures)).toString());
        MyApp console = SeededConsole.start();
        Fragment screen = SeededConsole.show(console, "MainPageFragment", null);
        for (int id : ids) {
            ImageView tile = screen.getView().findViewById(screen.getResources().getIdentifier("img" + id, "id", console.getPackageName()));
            Wait.until(() -> tile.getDrawable() != null);
        }
    }
}
