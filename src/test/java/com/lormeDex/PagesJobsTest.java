package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;
import com.woxthebox.draglistview.DragListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import app.ui.LevelOptionsMenu;
import server.Store;
import testing.AppRunner;
import testing.Wait;

@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PagesJobsTest {
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    @Before
    public void seed() throws Exception {
        OwnerConsole.seed();
        OwnerConsole.load(new JSONObject().put("rows", new JSONObject().put("1001", new JSONObject().put("products", new JSONArray()
                .put(new JSONObject().put("productid", "12").put("md_row_id", "12").put("md_mod_id", "9").put("md_head", "Espresso").put("md_index", "1").put("item_type", "1"))
                .put(new JSONObject().put("productid", "13").put("md_row_id", "13").put("md_mod_id", "9").put("md_head", "Mocha").put("md_index", "2").put("item_type", "1"))))));
    }

    private static JSONArray rows(String kind) throws Exception {
        return new JSONArray(Store.rows("1001", kind).toString());
    }

    private static JSONObject row(String kind, String key, String id) throws Exception {
        JSONArray all = rows(kind);
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).optString(key).equals(id)) return all.getJSONObject(i);
        return null;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    @Test
    public void appPageFormRenamesThePage() throws Exception {
        OwnerConsole.seedWithPageIcon(PNG);
        MyApp myApp = OwnerConsole.open();
        Fragment pages = OwnerConsole.show(myApp, "AppPagesFragment");
        RecyclerView list = ((DragListView) pages.getView().findViewById(R.id.listBtnList)).getRecyclerView();
        Wait.until(() -> {
            layOut(list);
            return list.getChildCount() == 2;
        });
        assertEquals("Shop", ((TextView) list.getChildAt(0).findViewById(R.id.listTitle)).getText().toString());
        list.getChildAt(0).findViewById(R.id.contentWrapper).performClick();
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("AppPageFragment");
            return f != null && f.getView() != null && f.getView().findViewWithTag("mod_mobile_name") != null;
        });
        Fragment form = myApp.getSupportFragmentManager().findFragmentByTag("AppPageFragment");
        Wait.until(() -> ((ImageView) form.getView().findViewWithTag("mod_icon")).getDrawable() != null);
        OwnerConsole.field(form, "mod_mobile_name").setText("Menu");
        OwnerConsole.save(form);
        Wait.until(() -> {
            try {
                return row("modules", "biz_mod_mod_id", "9").optString("biz_mod_mobile_name").equals("Menu");
            } catch (Exception e) {
                return false;
            }
        });
    }

    private DragLevelFragment openLevels(MyApp myApp) {
        Bundle args = new Bundle();
        args.putInt("mod_id", 9);
        args.putString("mod_name", "Shop");
        args.putInt("parent", 0);
        args.putInt("level", 1);
        myApp.showFragment("ListFragment", true, args);
        Wait.until(() -> {
            DragLevelFragment f = (DragLevelFragment) myApp.getSupportFragmentManager().findFragmentByTag("ListFragment");
            return f != null && f.levels != null && f.dragList.getRecyclerView().getAdapter() != null;
        });
        return (DragLevelFragment) myApp.getSupportFragmentManager().findFragmentByTag("ListFragment");
    }

    @Test
    public void elementFormRenamesALevel() throws Exception {
        MyApp myApp = OwnerConsole.open();
        DragLevelFragment screen = openLevels(myApp);
        RecyclerView list = screen.dragList.getRecyclerView();
        Wait.until(() -> {
            layOut(list);
            return list.getChildCount() == 3;
        });
        LevelOptionsMenu.choose(list.getChildAt(0).findViewById(R.id.textViewOptions), R.id.menuEdit);
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("EditElementFragment");
            return f != null && f.getView() != null && f.getView().findViewWithTag("md_head") != null;
        });
        Fragment form = myApp.getSupportFragmentManager().findFragmentByTag("EditElementFragment");
        assertEquals("Latte", OwnerConsole.field(form, "md_head").getText().toString());
        OwnerConsole.field(form, "md_head").setText("Cortado");
        OwnerConsole.save(form);
        Wait.until(() -> {
            try {
                return row("products", "md_row_id", "11").optString("md_head").equals("Cortado");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(0, rows("elements").length());
    }

    @Test
    public void levelsReorderToggleVisibilityAndDelete() throws Exception {
        MyApp myApp = OwnerConsole.open();
        DragLevelFragment screen = openLevels(myApp);
        assertEquals(3, screen.levels.size());
        RecyclerView list = screen.dragList.getRecyclerView();

        screen.levelAdapter.changeItemPosition(0, 2);
        new DragReorderListener(screen).onItemDragEnded(0, 2);
        Wait.until(() -> {
            try {
                return row("products", "md_row_id", "11").optString("md_index").equals("2");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("0", row("products", "md_row_id", "12").getString("md_index"));

        Wait.until(() -> {
            layOut(list);
            return list.getChildCount() == 3;
        });
        LevelOptionsMenu.choose(list.getChildAt(0).findViewById(R.id.textViewOptions), R.id.menuVisible);
        Wait.until(() -> !screen.levels.get(0).isVisible());
        assertEquals("0", row("products", "md_row_id", "12").getString("md_visible"));

        Wait.until(() -> {
            layOut(list);
            return list.getChildCount() == 3;
        });
        LevelOptionsMenu.choose(list.getChildAt(1).findViewById(R.id.textViewOptions), R.id.menuDelete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> screen.levels.size() == 2);
        assertTrue(row("products", "md_row_id", "13") == null);
    }
}
