package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The loyalty card, the loyalty list, the rewards tab and scratch cards. */
@RunWith(AppRunner.class)
public class LoyaltyJobsTest {
    @Before
    public void seed() throws Exception {
        PersonalZoneHost.seed();
    }

    private static org.json.JSONObject stored(String kind, String idKey, String id) {
        try {
            return PersonalZoneHost.stored(kind, idKey, id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void rewardsListTheCustomersBenefitAndItsCardShowsTheRedeemQr() throws Exception {
        PersonalZoneHost.add("benefits", "{benefit_id: 501, reward_id: 31, cust_id: '41', type: 'personal',"
                + " date: '2026-12-01 10:00:00', data: {card_id: '31', image: '', header: 'Free muffin', description: 'On your birthday',"
                + " program_type: 'other', stamp_type: '', stamp_number: '0', reward_type: '', reward_number: '0', valid_from: '',"
                + " valid_to: '', disclaimer: '', customer_card_code: 'ABCD1234', customer_card_redeemed: '0'}}");
        HomeActivity home = PersonalZoneHost.start();
        PersonalZonePopUpActivity popup = PersonalZoneHost.tap(PersonalZoneHost.personalZone(home), R.id.rewardsWrapper);
        PersonalZoneHost.shown(popup, "My_Rewards");

        PersonalZoneHost.tapText(popup, "Free muffin");
        LoyaltyCardFragment card = (LoyaltyCardFragment) PersonalZoneHost.shown(popup, "Loyalty_Info");
        Wait.until(() -> card.getView() != null);
        ImageView qr = card.getView().findViewById(R.id.qrCode);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals("ABCD 1234", ((TextView) card.getView().findViewById(R.id.loyaltyCodeNumber)).getText().toString());
    }

    @Test
    public void loyaltyCardOpenedFromAPushLoadsItsStampsFromTheServer() throws Exception {
        PersonalZoneHost.add("loyalty", "{cardid: '33', header: 'Bagel card', description: 'Fifth bagel free', program_type: 'plus',"
                + " stamp_type: '1', stamp_number: '4', reward_type: 'product', reward_number: '1', valid_from: '', valid_to: '',"
                + " disclaimer: '', image: ''}");
        PersonalZoneHost.add("stamps", "{key: '41_33', stamps: '3', customer_card_id: '77'}");
        HomeActivity home = PersonalZoneHost.start();
        LoyaltyCardFragment card = PersonalZoneHost.openCard(home, "33");

        PersonalZoneHost.waitForText(home, "Bagel card");
        assertEquals("4 + 1", ((TextView) home.findViewById(R.id.cardType)).getText().toString());
        assertEquals("3", card.loyaltyCard.getStamps());
        assertEquals("77", card.loyaltyCard.getCustomerCardId());
    }

    @Test
    public void aPushedCardTheServerNoLongerHoldsShowsAnErrorInsteadOfCrashing() throws Exception {
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.openCard(home, "33");
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.comunication_error)));
    }

    @Test
    public void aPushedCardLeftBeforeTheServerAnswersIsNotBuiltAndLeavesNoWaitingDialog() throws Exception {
        PersonalZoneHost.add("loyalty", "{cardid: '33', header: 'Bagel card', description: 'Fifth bagel free', program_type: 'plus',"
                + " stamp_type: '1', stamp_number: '4', reward_type: 'product', reward_number: '1', valid_from: '', valid_to: '',"
                + " disclaimer: '', image: ''}");
        HomeActivity home = PersonalZoneHost.start();
        // the server's answer is held back until the user has left the card
        PausedExecutorService slowServer = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(slowServer);
        LoyaltyCardFragment card = PersonalZoneHost.openCard(home, "33");
        android.app.ProgressDialog waiting = home.loadingDialog;
        home.getSupportFragmentManager().popBackStackImmediate();
        Wait.until(() -> card.getActivity() == null);
        slowServer.runAll();
        Wait.until(() -> card.loyaltyCard != null);
        assertFalse(waiting.isShowing());
    }

    @Test
    public void loyaltyListShowsTheProgramsAndOpensOne() throws Exception {
        PersonalZoneHost.add("loyalty", "{md_mod_id: '6', md_row_id: '32', md_head: 'Tea card', md_desc: 'Sixth tea free',"
                + " md_pic: '', md_program_type: 'plus', md_stamp_type: 'product', md_stamp_number: '5', md_reward_type: 'product',"
                + " md_reward_number: '1', md_valid_from: '', md_valid_to: '', md_disclaimer: '', customer_card_id: '0',"
                + " customer_card_stamp_no: '0', stamp_items: 'Tea', reward_items: 'Tea'}");
        HomeActivity home = PersonalZoneHost.start();
        Bundle menu = new Bundle();
        menu.putString("ms_view_type", "LoyaltyCards");
        menu.putString("modID", "6");
        menu.putString("ms_level_no", "1");
        menu.putString("biz_id", "1001");
        menu.putString("md_parent", "0");
        menu.putString("biz_mod_mod_name", "Loyalty");
        menu.putString("fromMenu", "1");
        PersonalZoneHost.show(home, menu);

        PersonalZoneHost.tapText(home, "Tea card");
        PersonalZoneHost.shown(home, "Info");
    }

    @Test
    public void scratchCardFromAPushShowsThePrizeAndClaimsIt() throws Exception {
        PersonalZoneHost.add("scratchCards", "{cscard_id: '601', cust_id: '41', prize_type: 'points', title: 'Lucky',"
                + " text: 'You won', back_type: 'color', back_data: '#ffcc00', prize_value: '50'}");
        HomeActivity home = PersonalZoneHost.start();
        home.handlePush("{\"external_id\": \"601\"}", 9);

        PersonalZoneHost.waitForText(home, "50 ");
        android.view.ViewGroup scratch = home.findViewById(R.id.scratchImageWrapper);
        Wait.until(() -> scratch.getChildCount() > 0);
        assertNotNull(((ImageView) scratch.getChildAt(0)).getDrawable());
        home.findViewById(R.id.prizeGotIt).performClick();
        Wait.until(() -> "1".equals(stored("scratchCards", "cscard_id", "601").optString("claimed")));
    }

    @Test
    public void aScratchCardClaimedOfflineStaysUntilTheClaimCanBeSent() throws Exception {
        PersonalZoneHost.add("scratchCards", "{cscard_id: '603', cust_id: '41', prize_type: 'points', title: 'Lucky',"
                + " text: 'You won', back_type: 'color', back_data: '#ffcc00', prize_value: '50'}");
        HomeActivity home = PersonalZoneHost.start();
        home.handlePush("{\"external_id\": \"603\"}", 9);
        PersonalZoneHost.waitForText(home, "50 ");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.shadows.ShadowConnectivityManager network = org.robolectric.Shadows.shadowOf(cm);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        home.findViewById(R.id.prizeGotIt).performClick();
        assertNotNull(home.findViewById(R.id.prizeGotIt));

        network.setActiveNetworkInfo(online);
        home.findViewById(R.id.prizeGotIt).performClick();
        Wait.until(() -> "1".equals(stored("scratchCards", "cscard_id", "603").optString("claimed")));
    }
}
