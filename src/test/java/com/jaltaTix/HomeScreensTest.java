package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.paptap.pt257911.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Screens the customer's home leads to: the greeting card, the gallery, the map and the browser. */
@RunWith(AppRunner.class)
public class HomeScreensTest {

    @Test
    public void greetingPushShowsItsCard() throws Exception {
        HomeActivity home = ShellJobsTest.home("1");
        Store.rows("1001", "pushes").add(new JSONObject("{push_id: '5', view_android: '1', background: 'https://storage.googleapis.com/app/card.png',"
                + " greeting: 'Happy birthday', main_text: 'A free coffee today', signature: 'Corner Cafe', color1: '#000000', color2: '#333333',"
                + " color3: '#666666', font1: '', font2: '', font3: ''}"));
        Intent push = new Intent(home, PopUp.class).putExtra("md_parent", "5").putExtra("biz_id", "1001").putExtra("frompush", "1");
        PopUp card = Screen.open(push);
        Wait.until(() -> Screen.texts(card).contains("Happy birthday"));
        List<String> texts = Screen.texts(card);
        assertTrue(texts.toString(), texts.contains("A free coffee today") && texts.contains("Corner Cafe"));
        card.findViewById(R.id.btnClosePopUp).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void greetingPushOfflineShowsTheNoNetworkMessage() throws Exception {
        HomeActivity home = ShellJobsTest.home("1");
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PopUp card = Screen.open(new Intent(home, PopUp.class).putExtra("md_parent", "5").putExtra("biz_id", "1001"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(PersonalZoneProfileTest.dialogTexts().contains(card.getString(R.string.no_internet)));
    }

    /** A module screen opened in the home the way a menu item opens it. */
    static androidx.fragment.app.Fragment open(HomeActivity home, String viewType, String modId) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("ms_view_type", viewType);
        bundle.putString("modID", modId);
        bundle.putString("biz_id", "1001");
        bundle.putString("biz_mod_mod_name", viewType);
        home.showFragment(bundle, true, 0, 0, false, false);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag(viewType) != null);
        return home.getSupportFragmentManager().findFragmentByTag(viewType);
    }

    @Test
    public void galleryImageOpensTheSlider() throws Exception {
        HomeActivity home = ShellJobsTest.home("1");
        for (String n : new String[]{"1", "2"}) {
            Store.rows("1001", "levels").add(new JSONObject("{md_mod_id: '3', md_row_id: '7" + n + "', md_level_no: '1', md_parent: '0', md_head: 'Photo " + n + "',"
                    + " md_icon: 'https://storage.googleapis.com/app/photo" + n + ".png'}"));
        }
        // Over the socket the reply can come before the gallery registers for it: ask over HTTP.
        devTools.WebSocketManager.getInstance().disconnect();
        GalleryFragment gallery = (GalleryFragment) open(home, "Gallery", "3");
        androidx.recyclerview.widget.RecyclerView grid = gallery.getView().findViewById(R.id.gridview);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        Wait.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent next = Screen.nextStarted();
        assertEquals(1, next.getIntExtra("galleryPosition", -1));
        Slider slider = Screen.open(next);
        androidx.viewpager.widget.ViewPager pager = slider.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void mapScreenHoldsTheMap() throws Exception {
        HomeActivity home = ShellJobsTest.home("1");
        ActionMapFragment map = (ActionMapFragment) open(home, "Map", "1");
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.mapview) instanceof ui.objects.nestedMapFragment);
        assertTrue(home.loadingDialog == null || !home.loadingDialog.isShowing());
    }

    @Test
    public void browserLoadsTheModulePageWithItsBar() throws Exception {
        HomeActivity home = ShellJobsTest.home("1");
        Store.rows("1001", "levels").add(new JSONObject("{md_mod_id: '35', md_row_id: '81', md_level_no: '1', md_parent: '0', md_head: 'https://cafe.example/menu'}"));
        WebViewFragment browser = (WebViewFragment) open(home, "WebBrowser", "35");
        android.webkit.WebView page = browser.getView().findViewById(R.id.webview);
        Wait.until(() -> "https://cafe.example/menu".equals(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl()));
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.navigationWrapper).getVisibility());
        home.findViewById(R.id.wb_refresh).performClick();
        home.findViewById(R.id.wb_home).performClick();
        assertTrue(browser.homeRequested);
    }
}
