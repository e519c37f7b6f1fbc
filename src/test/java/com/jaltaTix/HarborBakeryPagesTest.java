package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Harbor Bakery's home pages, menu actions, notifications list and map, from the app's start. */
@RunWith(AppRunner.class)
public class HarborBakeryPagesTest {

    /** The List page holding one video row, laid out to be tapped. */
    private static RecyclerView videoRow(HomeActivity home) throws Exception {
        Store.putRow("3377", "levels", "md_row_id", new JSONObject().put("md_row_id", "91").put("md_mod_id", "1").put("md_parent", "0")
                .put("md_head", "Our ovens").put("md_next_view", "YouTube").put("md_link", "https://www.youtube.com/watch?v=oven26").put("cnt", "1"));
        RecyclerView rows = HarborBakeryHost.show(home, "List").getView().findViewById(R.id.listBtnList);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        ShopHost.layout(rows);
        return rows;
    }

    private static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    @Test
    public void eachMainPageTypeOpensWithItsLogo() throws Exception {
        String[][] pages = {{"Menu", "LevelCoverFlowFragment"}, {"MenuGrid", "AppsGridFragment"}, {"Deals", "DealsFragment"},
                {"List", "ModuleListFragment"}, {"Calendar", "AddAppointmentFragment"}};
        for (String[] p : pages) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("ms_view_type", p[0]));
            Wait.until(() -> page(home) != null);
            assertEquals(p[0], p[1], page(home).getClass().getSimpleName());
            if (!p[0].equals("List")) assertNotNull(p[0], page(home).getView().findViewById(R.id.imageMainLogo));
        }
    }

    @Test
    public void credentialsPanelOpensForACustomerNotYetRegistered() throws Exception {
        AppUtils.savePreference("showCredentials", "1");
        JSONObject biz = HarborBakeryHost.business().put("ms_view_type", "Info");
        HarborBakeryHost.load(biz);
        Store.customer("77").put("cust_valid_phone", "0").put("cust_status", "guest");
        HomeActivity home = HarborBakeryHost.start();
        Wait.until(() -> home.findViewById(R.id.phone_edit_text) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.fullName).getVisibility());
    }

    @Test
    public void theWelcomeShownAgainAfterAlreadyAMemberOpensTheSignInAgain() throws Exception {
        AppUtils.savePreference("biz_partial_data", HarborBakeryHost.business().put("biz_logo", "").toString());
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("ms_view_type", "Info"));
        HarborBakeryHost.show(home, "WelcomeX").getView().findViewById(R.id.welcomeAlreadyMember).performClick();
        Wait.until(() -> home.findViewById(R.id.phone_edit_text) != null);
        home.findViewById(R.id.btn_not_now).performClick();
        assertNull(home.findViewById(R.id.phone_edit_text));
        HarborBakeryHost.show(home, "Info");
        HarborBakeryHost.show(home, "WelcomeX");
        Wait.until(() -> home.findViewById(R.id.phone_edit_text) != null);
    }

    @Test
    public void layout3MenuBooksATableAndSharesTheBakery() throws Exception {
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("biz_layout", "3").put("ms_view_type", "Info"));
        HarborBakeryShellTest.row(home, "Book a table").performClick();
        Wait.until(() -> page(home) instanceof AddAppointmentFragment);
        HarborBakeryShellTest.row(home, "Tell a friend").performClick();
        Intent chooser = Screen.nextStarted();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = Screen.nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Harbor Bakery\n"));
    }

    @Test
    public void aGreetingFromTheNotificationsListOpensItsOwnPush() throws Exception {
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("ms_view_type", "Info"));
        Fragment list = HarborBakeryHost.show(home, "My_Notifications");
        Wait.until(() -> ((NotificationsFragment) list).notifications.size() == 2);
        RecyclerView rows = list.getView().findViewById(R.id.listBtnList);
        ShopHost.layout(rows);
        View greeting = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (HarborBakeryHost.texts(rows.getChildAt(i)).contains("Warm rolls at six")) greeting = rows.getChildAt(i);
        }
        greeting.findViewById(R.id.card_view).performClick();
        Intent popUp = Screen.nextStarted();
        assertEquals(PopUp.class.getName(), popUp.getComponent().getClassName());
        assertEquals("7701", popUp.getStringExtra("md_parent"));
        Wait.until(() -> Store.findRow("3377", "pushes", "push_id", "7701").optString("opened").equals("1"));
    }

    @Test
    public void theMapOpensOnAnAmazonDevice() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("ms_view_type", "Info"));
        ActionMapFragment map = (ActionMapFragment) HarborBakeryHost.show(home, "Map");
        assertNotNull(map.mapLoader);
        assertNotNull(map.mapLoader.getMap());
    }

    @Test
    public void aVideoRowOpensItsShortLinkVideo() throws Exception {
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("ms_view_type", "Info"));
        RecyclerView rows = videoRow(home);
        Store.putRow("3377", "levels", "md_row_id", new JSONObject().put("md_row_id", "92").put("md_mod_id", "1").put("md_parent", "91")
                .put("md_head", "Baking day").put("md_info", "https://youtu.be/oven26"));
        rows.getChildAt(0).performClick();
        Intent video = Screen.nextStarted();
        while (!Intent.ACTION_VIEW.equals(video.getAction())) video = Screen.nextStarted();
        assertEquals("https://www.youtube.com/watch?v=oven26", video.getDataString());
    }

    @Test
    public void aVideoRowTappedOfflineClosesItsWaitingDialog() throws Exception {
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("ms_view_type", "Info"));
        RecyclerView rows = videoRow(home);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rows.getChildAt(0).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog);
        assertFalse(waiting.isShowing());
    }
}
