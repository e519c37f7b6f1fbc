package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.paptap.pt257911.R;

import devTools.WebSocketManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.SocketServer;
import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** "Open chat" on the personal zone pop-up's chat banner, and a free class card on the Layout111, 113 and 115 homes. */
@RunWith(AppRunner.class)
public class ChatBannerFreeClassTest {
    @Test
    public void openChatOnThePersonalZonePopUpsBannerOpensTheChatOnTheHome() throws Exception {
        HarborBakeryHost.load(HarborBakeryHost.business().put("biz_short_name", "Tide Pool Tea").put("biz_name", "Tide Pool Tea"));
        Store.rows("3377", "modules").add(HarborBakeryHost.module(5, "7", "Ask the tea master", "Chat"));
        HomeActivity home = HarborBakeryHost.start();
        home.openPersonalZoneActivity();
        Intent toZone = Screen.nextStarted();
        PersonalZoneMainActivity zone = Screen.open(toZone);
        zone.findViewById(R.id.rewardsWrapper).performClick();
        Intent toPopUp = Screen.nextStarted();
        PersonalZonePopUpActivity popUp = Screen.open(toPopUp);

        Wait.until(() -> WebSocketManager.getInstance().isConnected() && SocketServer.received.toString().contains("handShake"));
        SocketServer.push(new JSONObject().put("type", "chat_message").put("data", new JSONObject().put("chat_message", "Oolong is steeped")).toString());
        View banner = popUp.findViewById(R.id.notificationMessage);
        Wait.until(() -> banner.getVisibility() == View.VISIBLE);
        banner.findViewById(R.id.ibuttonOpenChat).performClick();
        assertEquals(669, shadowOf(popUp).getResultCode());
        shadowOf(zone).receiveResult(toPopUp, 669, null);
        assertEquals(670, shadowOf(zone).getResultCode());
        shadowOf(home).receiveResult(toZone, 670, null);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Chat") instanceof ChatFragment);
    }

    /** Business 1001's home of the given layout showing one free class card (class 64, date 88) with places as given. */
    private static HomeActivity classCardHome(String layout, int places, int booked) throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.business("ms_view_type", layout);
        PersonalZoneHost.load("{rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop',"
                + " biz_mod_mobile_name: 'Points shop', biz_mod_active: 1}, {row_id: 4, biz_mod_mod_id: '6', biz_mod_mod_name: 'Loyalty',"
                + " biz_mod_mobile_name: 'Punch cards', biz_mod_active: 1}], levels: [{md_mod_id: '17', md_row_id: '88', md_head: 'Evening Pilates',"
                + " md_desc: 'Iris', md_price: '0', md_type: 'class', md_external_type: 'class', md_external_id: '64',"
                + " md_date: '2027-03-04 18:00:00', md_int1: 1804183200, md_int2: 1804186800, md_int3: " + (places - booked) + ", md_info5: '" + booked + "'}],"
                + " classes: [{class_id: '64', class_total_positions: " + places + "}], classDates: [{date_id: '88', class_id: '64', booked: " + booked + "}]}}}");
        Store.rows("1001", "products").clear();
        Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.shown(home, "Menu");
        PersonalZoneHost.waitForText(home, "Evening Pilates");
        return home;
    }

    @Test
    public void aFreeClassCardOnTheLayout111HomeIsCheckedAndBooked() throws Exception {
        HomeActivity home = classCardHome("Layout111", 6, 2);
        home.findViewById(R.id.pager).findViewById(R.id.more).performClick();
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        assertEquals("Iris", ((TextView) home.findViewById(R.id.textDetailsWith)).getText().toString());
        home.findViewById(R.id.btn_setmeet).performClick();
        Wait.until(() -> PersonalZoneHost.count("classBookings") == 1);
        Wait.until(() -> home.getString(R.string.menu_label_225).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("88", PersonalZoneHost.stored("classBookings", "class_id", "64").getString("date_id"));
        assertEquals(3, PersonalZoneHost.stored("classDates", "date_id", "88").getInt("booked"));
    }

    @Test
    public void aClassCardWhoseLastPlaceWasTakenSaysSoAndBooksNothing() throws Exception {
        HomeActivity home = classCardHome("Layout111", 4, 3);
        Store.findRow("1001", "classDates", "date_id", "88").put("booked", 4);
        home.findViewById(R.id.pager).findViewById(R.id.more).performClick();
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.menu_label_221)));
        assertEquals(null, home.findViewById(R.id.btn_setmeet));
        assertEquals(0, PersonalZoneHost.count("classBookings"));
    }

    @Test
    public void aLayout113ClassCardWhoseLastPlaceGoesBeforeTheBookingSaysSoAndLeavesNoSpinner() throws Exception {
        HomeActivity home = classCardHome("Layout113", 4, 3);
        // this page books the card's row as the class and its parent row as the date
        PersonalZoneHost.load("{rows: {'1001': {classes: [{class_id: '88', class_total_positions: 4}], classDates: [{date_id: '0', class_id: '88', booked: 3}]}}}");
        home.findViewById(R.id.pager).findViewById(R.id.more).performClick();
        lastPlaceGoesBeforeTheBooking(home, "0");
    }

    @Test
    public void aLayout115ClassCardWhoseLastPlaceGoesBeforeTheBookingSaysSoAndLeavesNoSpinner() throws Exception {
        HomeActivity home = classCardHome("Layout115", 4, 3);
        PersonalZoneHost.shown(home, "Menu").getView().findViewById(R.id.actionButton).performClick();
        lastPlaceGoesBeforeTheBooking(home, "88");
    }

    /** The open class's last place (date dateId) goes before the customer books: told so, with no spinner left and nothing booked. */
    private static void lastPlaceGoesBeforeTheBooking(HomeActivity home, String dateId) throws Exception {
        Wait.until(() -> home.findViewById(R.id.btn_setmeet) != null);
        Store.findRow("1001", "classDates", "date_id", dateId).put("booked", 4);
        home.findViewById(R.id.btn_setmeet).performClick();
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.menu_label_221)));
        assertFalse(home.loadingDialog.isShowing());
        assertEquals(0, PersonalZoneHost.count("classBookings"));
    }
}
