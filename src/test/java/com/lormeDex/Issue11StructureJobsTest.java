package com.lormeDex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import server.Store;
import testing.AppRunner;
import testing.Wait;

@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Issue11StructureJobsTest {
    @Before
    public void seed() throws Exception {
        Issue11Admin.seed();
        JSONArray structures = new JSONArray();
        for (int id : new int[]{0, 91, 98, 99, 101, 102, 111, 112, 113, 114, 115, 116}) {
            structures.put(new JSONObject().put("menu_id", id).put("menu_name", "Structure " + id)
                    .put("premium", id == 0 || id == 91 ? "0" : "1"));
        }
        Issue11Admin.load(new JSONObject().put("settings", new JSONObject().put("structures", structures)));
        Store.putFile("icon/logo1001.png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        Issue11Admin.setBusiness("biz_logo", "https://app.acmecloud.example/icon/logo1001.png", "layoutID", "0");
    }

    @Test
    public void planLockedStructuresStayLocked() throws Exception {
        MyApp myApp = Issue11Admin.open();
        Fragment screen = Issue11Admin.show(myApp, "MainPageFragment");
        Wait.until(() -> ((TextView) screen.getView().findViewById(R.id.title98)).getText().length() > 0);
        assertEquals(View.GONE, screen.getView().findViewById(R.id.layout0disable).getVisibility());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.layout91disable).getVisibility());
        for (int id : new int[]{98, 99, 101, 102, 111, 112, 113, 114, 115, 116}) {
            int overlay = screen.getResources().getIdentifier("layout" + id + "disable", "id", screen.getContext().getPackageName());
            assertEquals("structure " + id, View.VISIBLE, screen.getView().findViewById(overlay).getVisibility());
        }
    }

    @Test
    public void simpleStructureSavesItsTitle() throws Exception {
        MyApp myApp = Issue11Admin.open();
        Fragment screen = Issue11Admin.show(myApp, "MainPageFragment");
        Wait.until(() -> ((TextView) screen.getView().findViewById(R.id.title0)).getText().length() > 0);
        screen.getView().findViewById(R.id.btn_fill_struct).performClick();
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("StructureFragment");
            return f != null && f.getView() != null && f.getView().findViewWithTag("biz_mod_mobile_name") != null;
        });
        Fragment form = myApp.getSupportFragmentManager().findFragmentByTag("StructureFragment");
        Wait.until(() -> ((ImageView) form.getView().findViewWithTag("biz_logo")).getDrawable() != null);
        Issue11Admin.field(form, "biz_mod_mobile_name").setText("Welcome");
        Issue11Admin.save(form);
        Wait.until(() -> Issue11Admin.business().optString("biz_mod_mobile_name").equals("Welcome"));
        assertEquals("0", Issue11Admin.business().getString("layoutID"));
    }
}
