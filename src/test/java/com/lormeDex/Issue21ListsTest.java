package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/** Issue 21 items 2, 3 and 6: a module's level list, its rows and hiding them; the product search's clear button. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class Issue21ListsTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Issue21Console.seed();
        console = Issue12Console.start();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) Issue21Console.layOut(list).getChildAt(row).findViewById(R.id.listTitle)).getText().toString();
    }

    @Test
    public void hidingAVisibleLevelSendsHidden() {
        DragLevelFragment news = Issue21Console.levels(console, R.id.editModule3, 2);
        RecyclerView list = news.dragList.getRecyclerView();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.invisibleLayout).getVisibility());
        LevelOptionsMenu.choose(list.getChildAt(1).findViewById(R.id.textViewOptions), R.id.menuVisible);
        Wait.until(() -> Issue12Console.find("levels", "md_row_id", "722").optString("md_visible").equals("0"));
        Wait.until(() -> Issue21Console.layOut(list).getChildAt(1).findViewById(R.id.invisibleLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void galleryVideoAndNewsListsDrawTheirRows() {
        RecyclerView gallery = Issue21Console.levels(console, R.id.editModule4, 2).dragList.getRecyclerView();
        assertEquals("Summer fair", title(gallery, 0));
        assertEquals("Sourdough", title(gallery, 1));
        gallery.getChildAt(1).findViewById(R.id.contentWrapper).performClick();
        PhotoPickFragment album = Issue12Console.opened(console, "GalleryFragment");
        Wait.until(() -> album.gridAdapter != null && Issue21Console.layOut(album.dragList.getRecyclerView()).getChildCount() == 1);
        assertEquals("Crust", title(album.dragList.getRecyclerView(), 0));
        console.onBackPressed();
        console.onBackPressed();
        console.onBackPressed();

        RecyclerView videos = Issue21Console.levels(console, R.id.editModule24, 2).dragList.getRecyclerView();
        assertEquals("Tours", title(videos, 0));
        assertEquals("Harbour walk", title(videos, 1));
        console.onBackPressed();
        console.onBackPressed();

        RecyclerView news = Issue21Console.levels(console, R.id.editModule3, 2).dragList.getRecyclerView();
        assertEquals("Opening day", title(news, 0));
    }

    @Test
    public void clearingTheProductSearchListsEveryProduct() {
        Issue21Console.hub(console).getView().findViewById(R.id.products).performClick();
        ProductListFragment products = Issue12Console.opened(console, "ProductsFragment");
        Wait.until(() -> Issue12Console.row(products.productList, "Seeded roll") != null);
        console.onOptionsItemSelected(console.adminSearchItem);
        console.searchView.setQuery("rye", true);
        Wait.until(() -> products.products.size() == 1);
        assertEquals("Rye loaf", products.products.get(0).getProductName());

        console.searchView.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        Wait.until(() -> products.products.size() == 3);
        assertEquals("", ((EditText) console.findViewById(androidx.appcompat.R.id.search_src_text)).getText().toString());
        assertEquals(View.GONE, console.searchView.getVisibility());
        assertNotNull(Issue12Console.row(products.productList, "Seeded roll"));
    }
}
