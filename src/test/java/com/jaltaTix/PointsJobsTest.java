package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Membership, the points screen, the points shop and its broadcast, the Layout111 home. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class PointsJobsTest {
    @Before
    public void seed() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.load("{customers: [{cust_id: '41', cust_biz_id: '1001', cust_first_name: 'Ann', cust_phone1: '5551234',"
                + " cust_status: 'member', cust_pic: '', cust_valid_phone: '1', badges: {notifications: '0', benefits: '0'}, membership: {current_points: 120, total_points: 300,"
                + " current_level: 2, membership_name: 'Gold', membership_color: '#ffd700', membership_text_color: '#000000',"
                + " next_membership_name: 'Platinum', next_membership_point_left: 80, points_for_next_membership: '200',"
                + " membership_benefits: [{mben_title: 'Ten percent off', mben_type: 'discount', mben_amount: '10'}]}}],"
                + " rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop',"
                + " biz_mod_mobile_name: 'Points shop', biz_mod_mod_pic: '', biz_mod_active: 1}, {row_id: 4, biz_mod_mod_id: '6',"
                + " biz_mod_mod_name: 'Loyalty', biz_mod_mobile_name: 'Punch cards', biz_mod_mod_pic: '', biz_mod_active: 1}],"
                + " pointsShop: [{id: 71, text: 'Free cookie', description: 'Any cookie', points: 50, img: 'https://static.acmecloud.example/acme/cookie.png'}],"
                + " pointsHistory: [{id: 81, cust_id: '41', type: 'earned', text: 'Visit bonus', points: 20, date: '2026-12-01'}],"
                + " friends: [{cust_id: '41', name: 'Bob', earned_points: 15, registration_date: '2026-11-01'}]}}}");
    }

    @Test
    public void layout111HomeShowsTheCardsAndAPointsShopCardClaimUpdatesItsBalance() throws Exception {
        PersonalZoneHost.business("ms_view_type", "Layout111");
        PersonalZoneHost.add("levels", "{md_mod_id: '18', md_row_id: '72', md_head: 'Free cookie', md_desc: 'Any cookie', md_price: '50',"
                + " md_type: 'pointshop', md_external_type: 'pointshop', md_external_id: '71'}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneFragment zone = (PersonalZoneFragment) PersonalZoneHost.shown(home, "Menu");
        PersonalZoneHost.waitForText(home, "Free cookie");
        assertEquals("120", ((TextView) home.findViewById(R.id.points_balance)).getText().toString());

        home.findViewById(R.id.pager).findViewById(R.id.more).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> membershipPoints() == 70);
        Wait.until(() -> "70".equals(((TextView) home.findViewById(R.id.points_balance)).getText().toString()));
    }

    @Test
    public void layout111HomeOpensForABusinessWithoutPunchCards() throws Exception {
        PersonalZoneHost.business("ms_view_type", "Layout111");
        server.Store.rows("1001", "modules").removeIf(module -> "6".equals(module.optString("biz_mod_mod_id")));
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.shown(home, "Menu");
        Wait.until(() -> home.findViewById(R.id.points_balance) != null
                && "120".equals(((TextView) home.findViewById(R.id.points_balance)).getText().toString()));
    }

    @Test
    public void layout113HomeShowsMembershipPointsAndCardsAndItsPointsTileOpensThePointsShop() throws Exception {
        PersonalZoneHost.business("ms_view_type", "Layout113", "structures",
                new org.json.JSONArray("[{ms_mod_id: '18', ms_level_no: '1', ms_view_type: 'PointsShop'}]"));
        PersonalZoneHost.add("levels", "{md_mod_id: '18', md_row_id: '72', md_head: 'Free cookie', md_desc: 'Any cookie', md_price: '50',"
                + " md_type: 'pointshop', md_external_type: 'pointshop', md_external_id: '71'}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.shown(home, "Menu");
        PersonalZoneHost.waitForText(home, "Free cookie");
        assertEquals("120", ((TextView) home.findViewById(R.id.points_balance)).getText().toString());

        home.findViewById(R.id.points).performClick();
        PointsShopFragment shop = (PointsShopFragment) PersonalZoneHost.shown(home, "PointsShop");
        Wait.until(() -> shop.getView() != null && ((RecyclerView) shop.getView().findViewById(R.id.gridview)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) shop.getView().findViewById(R.id.gridview)).getAdapter().getItemCount());
    }

    private static android.os.Bundle layout113Page() {
        android.os.Bundle menu = new android.os.Bundle();
        menu.putString("ms_view_type", "Layout113");
        menu.putString("modID", "18");
        menu.putString("ms_level_no", "1");
        menu.putString("biz_id", "1001");
        menu.putString("md_parent", "0");
        menu.putString("biz_mod_mod_name", "Points shop");
        menu.putString("fromMenu", "1");
        return menu;
    }

    @Test
    public void layout113OpenedOfflineGoesBackAndOneLeftBeforeItsLevelsAnswerIsNotBuilt() throws Exception {
        HomeActivity home = PersonalZoneHost.start();
        androidx.fragment.app.FragmentManager pages = home.getSupportFragmentManager();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home.showFragment(layout113Page(), true, 0, 0, false, false);
        pages.executePendingTransactions();
        Wait.until(() -> pages.findFragmentByTag("Layout113") == null);

        shadowOf(cm).setActiveNetworkInfo(online);
        // the server's answer is held back until the user has left the page
        PausedExecutorService slowServer = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(slowServer);
        MembershipFragment2 page = (MembershipFragment2) PersonalZoneHost.show(home, layout113Page());
        android.app.ProgressDialog waiting = home.loadingDialog;
        pages.popBackStackImmediate();
        Wait.until(() -> page.getActivity() == null);
        slowServer.runAll();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the late answer reaches the page
        assertNull(page.adapter);
        assertFalse(waiting.isShowing());
    }

    @Test
    public void thePointsShopRefusesAClaimAboveTheBalanceAndAcceptsOneThatUsesTheWholeBalance() throws Exception {
        HomeActivity home = PersonalZoneHost.start();
        com.biz.dataManagement.ItemState everything = new com.biz.dataManagement.ItemState();
        everything.setSubtitle("Big hamper");
        everything.setDescription("");
        everything.setStatus(121);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        new app.forms.PointsShopDialog().show(home, everything);
        org.junit.Assert.assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        com.biz.dataManagement.ItemState cookie = new com.biz.dataManagement.ItemState();
        cookie.setSubtitle("Free cookie");
        cookie.setDescription("");
        cookie.setStatus(120);
        new app.forms.PointsShopDialog().show(home, cookie);
        org.junit.Assert.assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, PersonalZoneHost.count("claims"));
    }

    private static int membershipPoints() {
        try {
            return PersonalZoneHost.customer().getJSONObject("membership").getInt("current_points");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void membershipShowsTheLevelPointsAndBenefits() throws Exception {
        PersonalZonePopUpActivity popup = PersonalZoneHost.tap(PersonalZoneHost.personalZone(PersonalZoneHost.start()), R.id.membershipWrapper);
        PersonalZoneHost.shown(popup, "Membership");
        PersonalZoneHost.waitForText(popup, "Ten percent off");
        assertTrue(Screen.texts(popup).contains("Platinum"));
        assertEquals("300", ((TextView) popup.findViewById(R.id.totalGainedPointsValue)).getText().toString());
        assertEquals("120", ((TextView) popup.findViewById(R.id.pointsBalanceLabelValue)).getText().toString());
    }

    @Test
    public void pointsScreenShowsBalanceHistoryAndFriendsThenTheShopClaimLowersTheBalance() throws Exception {
        PersonalZonePopUpActivity popup = PersonalZoneHost.tap(PersonalZoneHost.personalZone(PersonalZoneHost.start()), R.id.pointsWrapper);
        PersonalPointsFragment points = (PersonalPointsFragment) PersonalZoneHost.shown(popup, "My_Personal_Points");
        PersonalZoneHost.waitForText(popup, "Free cookie");
        assertEquals(1, points.history.size());
        assertEquals("Bob", points.friends.get(0).getName());

        popup.findViewById(R.id.goToPointsShipBtn).performClick();
        PointsShopFragment shop = (PointsShopFragment) PersonalZoneHost.shown(popup, "PointsShop");
        Wait.until(() -> shop.getView() != null && ((RecyclerView) shop.getView().findViewById(R.id.gridview)).getChildCount() > 0);
        PersonalZoneHost.tapText(popup, "Free cookie");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Wait.until(() -> membershipPoints() == 70);
        Wait.until(() -> BizDataManager.currentCustomer.getMembership().getTarget().getCurrentPoints() == 70);
        Wait.until(() -> "70".equals(points.pointsBalanceView.getText().toString()));
        assertEquals(1, PersonalZoneHost.count("claims"));
    }
}
