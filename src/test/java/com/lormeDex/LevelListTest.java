package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.ui.LevelOptionsMenu;
import testing.AppRunner;
import testing.Wait;

/** A module's level list, its rows and hiding them; the product search's clear button. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class LevelListTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        CafeConsole.seed();
        console = SeededConsole.start();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) CafeConsole.layOut(list).getChildAt(row).findViewById(R.id.listTitle)).getText().toString();
    }

    @Test
    public void hidingAVisibleLevelSendsHidden() {
        DragLevelFragment news = CafeConsole.levels(console, R.id.editModule3, 2);
        RecyclerView list = news.dragList.getRecyclerView();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.invisibleLayout).getVisibility());
        LevelOptionsMenu.choose(list.getChildAt(1).findViewById(R.id.textViewOptions), R.id.menuVisible);
        Wait.until(() -> SeededConsole.find("levels", "md_row_id", "722").optString("md_visible").equals("0"));
        Wait.until(() -> CafeConsole.layOut(list).getChildAt(1).findViewById(R.id.invisibleLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hiddenLevelsMenuOffersToShowIt() {
        RecyclerView list = CafeConsole.levels(console, R.id.editModule3, 2).dragList.getRecyclerView();
        MenuItem visibility = LevelOptionsMenu.choose(list.getChildAt(1).findViewById(R.id.textViewOptions), R.id.menuVisible)
                .getMenu().findItem(R.id.menuVisible);
        Wait.until(() -> visibility.getTitle().toString().equals(console.getString(R.string.set_visible)));
    }

    @Test
    public void galleryVideoAndNewsListsDrawTheirRows() {
        RecyclerView gallery = CafeConsole.levels(console, R.id.editModule4, 2).dragList.getRecyclerView();
        assertEquals("Summer fair", title(gallery, 0));
        assertEquals("Sourdough", title(gallery, 1));
        gallery.getChildAt(1).findViewById(R.id.contentWrapper).performClick();
        PhotoPickFragment album = SeededConsole.opened(console, "GalleryFragment");
        Wait.until(() -> album.gridAdapter != null && CafeConsole.layOut(album.dragList.getRecyclerView()).getChildCount() == 1);
        assertEquals("Crust", title(album.dragList.getRecyclerView(), 0));
        console.onBackPressed();
        console.onBackPressed();
        console.onBackPressed();

        RecyclerView videos = CafeConsole.levels(console, R.id.editModule24, 2).dragList.getRecyclerView();
        assertEquals("Tours", title(videos, 0));
        assertEquals("Harbour walk", title(videos, 1));
        console.onBackPressed();
        console.onBackPressed();

        RecyclerView news = CafeConsole.levels(console, R.id.editModule3, 2).dragList.getRecyclerView();
        assertEquals("Opening day", title(news, 0));
    }

    @Test
    public void clearingTheProductSearchListsEveryProduct() {
        CafeConsole.hub(console).getView().findViewById(R.id.products).performClick();
        ProductListFragment products = SeededConsole.opened(console, "ProductsFragment");
        Wait.until(() -> SeededConsole.row(products.productList, "Seeded roll") != null);
        console.onOptionsItemSelected(console.adminSearchItem);
        console.searchView.setQuery("rye", true);
        Wait.until(() -> products.products.size() == 1);
        assertEquals("Rye loaf", products.products.get(0).getProductName());

        console.searchView.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        Wait.until(() -> products.products.size() == 3);
        assertEquals("", ((EditText) console.findViewById(androidx.appcompat.R.id.search_src_text)).getText().toString());
        assertEquals(View.GONE, console.searchView.getVisibility());
        assertNotNull(SeededConsole.row(products.productList, "Seeded roll"));
    }
}
