package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The pass home (Layout120) of a member who picked a main pass, on the app's next start. */
@RunWith(AppRunner.class)
public class PassHomeTest {
    static final String ZONE = "[{type: 'subscriptions', label: 'My passes'}]";

    /** A climbing pass with four services, held by customer 41 and not yet the main one. */
    @Before
    public void seed() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.business("personal_zone", new org.json.JSONArray(ZONE));
        String service = "{itemType: 'service', bizId: '1001', modId: '15', price: '0', description: '', ";
        PersonalZoneHost.load("{rows: {'1001': {customerSubscriptions: [{sub_id: '64', title: 'Climbing pass', description: 'Walls all week',"
                + " price: 40, billing_type: 'recurring', billing_period_unit: 'month', usage_rule_type: 'unlimited',"
                + " usage_rule_capacity: 'unlimited', usage_period: 'unlimited', full_valid_through: 'unlimited',"
                + " next_view_type: 'Subscription_Info', background_image: 3, can_cancel: '1', connected_items: ["
                + service + "title: 'Bouldering', externalId: '81', duration: '0:1:30'}, "
                + service + "title: 'Top rope', externalId: '82', duration: '0:2:0'}, "
                + service + "title: 'Lead course', externalId: '83', duration: '0:3:0'}, "
                + service + "title: 'Kids wall', externalId: '84', duration: '0:0:45'}],"
                + " csu_id: 512, cust_id: '41', csu_status: 'active', is_primary: '0', csu_usage_uses_left: 0, qr_code_url: ''}]}}}");
    }

    /** Me, My passes, the pass, its switch; then the owner makes Layout120 the main page and the app starts again. */
    private static HomeActivity pickTheMainPassAndStartAgain() throws Exception {
        PersonalZoneMainActivity zone = PersonalZoneHost.personalZone(PersonalZoneHost.start());
        PersonalZoneHost.tapText(zone, "My passes");
        PersonalZonePopUpActivity popup = Screen.open(Screen.nextStarted());
        PersonalZoneHost.tapText(popup, "Climbing pass");
        PersonalZoneHost.shown(popup, "Subscription_Info");
        Wait.until(() -> popup.findViewById(R.id.makePrimarySwitch) != null);
        ((SwitchCompat) popup.findViewById(R.id.makePrimarySwitch)).setChecked(true);
        Wait.until(() -> "1".equals(server.Store.findRow("1001", "customerSubscriptions", "csu_id", "512").optString("is_primary")));

        PersonalZoneHost.business("personal_zone", new org.json.JSONArray(ZONE), "ms_view_type", "Layout120");
        HomeActivity home = PersonalZoneHost.start();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof PersonalLayout120Fragment);
        PersonalZoneHost.waitForText(home, "Climbing pass");
        return home;
    }

    /** The pass is valid for a period that began ten days ago and ends twenty and a half days from now. */
    private static void validForAPeriod() throws Exception {
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
        long now = System.currentTimeMillis(), day = 86400000L;
        server.Store.findRow("1001", "customerSubscriptions", "csu_id", "512").put("usage_period", "limited")
                .put("csu_usage_start_time", date.format(new java.util.Date(now - 10 * day)))
                .put("csu_usage_end_time", date.format(new java.util.Date(now + 20 * day + day / 2)));
    }

    @Test
    public void myPassesShowTheDaysLeftOfAPassValidForAPeriod() throws Exception {
        validForAPeriod();
        PersonalZoneMainActivity zone = PersonalZoneHost.personalZone(PersonalZoneHost.start());
        PersonalZoneHost.tapText(zone, "My passes");
        PersonalZonePopUpActivity popup = Screen.open(Screen.nextStarted());
        PersonalZoneHost.waitForText(popup, "Climbing pass");
        assertEquals("20", ((TextView) popup.findViewById(R.id.subDaysLeft_punchEntriesLeftValue)).getText().toString());
    }

    @Test
    public void thePassHomeShowsTheDaysLeftOfAPassValidForAPeriod() throws Exception {
        validForAPeriod();
        HomeActivity home = pickTheMainPassAndStartAgain();
        assertEquals("20", ((TextView) home.findViewById(R.id.infoValue)).getText().toString());
    }

    @Test
    public void theMainPassIsThePassHomeOnTheNextStart() throws Exception {
        HomeActivity home = pickTheMainPassAndStartAgain();
        PersonalZoneHost.waitForText(home, "Lead course");
        assertTrue(Screen.texts(home).contains("Bouldering"));
        assertTrue(Screen.texts(home).contains("1 " + home.getString(R.string.menu_label_285) + " 30 " + home.getString(R.string.menu_label_447)));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aServiceWithoutADurationKeepsThePassHomeAndTheServicesAfterIt() throws Exception {
        server.Store.findRow("1001", "customerSubscriptions", "csu_id", "512").getJSONArray("connected_items").getJSONObject(1).remove("duration");
        HomeActivity home = pickTheMainPassAndStartAgain();
        PersonalZoneHost.waitForText(home, "Lead course");
        assertTrue(Screen.texts(home).contains("Top rope"));
    }

    @Test
    public void aMainPassWithNoConnectedItemsIsThePassHome() throws Exception {
        server.Store.findRow("1001", "customerSubscriptions", "csu_id", "512").put("connected_items", new org.json.JSONArray());
        HomeActivity home = pickTheMainPassAndStartAgain();
        assertFalse(home.isFinishing());
    }

    @Test
    public void allItemsListsEveryServiceOfThePassInThePopup() throws Exception {
        HomeActivity home = pickTheMainPassAndStartAgain();
        PersonalZoneHost.tapText(home, "All " + home.getString(R.string.services));
        Wait.until(() -> home.popupLayout.getVisibility() == View.VISIBLE);
        androidx.recyclerview.widget.RecyclerView list = home.popupLayout.findViewById(R.id.recycleView);
        list.scrollToPosition(3);
        PersonalZoneHost.waitForText(home, "Kids wall");
        assertEquals("All " + home.getString(R.string.services),
                ((android.widget.TextView) home.popupLayout.findViewById(R.id.allItemsLabel)).getText().toString());
    }
}
