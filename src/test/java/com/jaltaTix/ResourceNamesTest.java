package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The period and status names of subscriptions, the layout-120 home's items, and pictures looked up by name. */
@RunWith(AppRunner.class)
public class ResourceNamesTest {
    /** A weekly subscription, twice an hour, valid without end, with two classes. */
    static final String GYM = "{sub_id: '71', title: 'Gym pass', description: 'Two visits an hour', price: 12, billing_type: 'recurring',"
            + " billing_period_unit: 'week', usage_rule_type: 'limited', usage_rule_capacity: '2', usage_rule_period_unit: 'hour',"
            + " usage_period: 'unlimited', usage_period_unit: '', full_valid_through: 'unlimited', next_view_type: 'Subscription_Info',"
            + " background_image: 2, can_cancel: '1', connected_items: ["
            + "{title: 'Spin', externalId: '52', itemType: 'class', bizId: '1001', modId: '17', price: '0', description: '', duration: '0:2:0'},"
            + " {title: 'Rowing', externalId: '53', itemType: 'class', bizId: '1001', modId: '17', price: '0', description: '', duration: '0:0:45'}]";

    @Before
    public void seed() throws Exception {
        PersonalZoneHost.seed();
        PersonalZoneHost.business("personal_zone", new org.json.JSONArray("[{type: 'subscriptions', label: 'My subscriptions'}]"));
    }

    @Test
    public void mySubscriptionsShowTheirStatusAndThePrimaryOneWithItsClassesIsTheLayout120Home() throws Exception {
        String mine = ", cust_id: '41', is_primary: '0', csu_usage_uses_left: 2, qr_code_url: ''";
        PersonalZoneHost.load("{rows: {'1001': {customerSubscriptions: [" + GYM + ", csu_id: 401, csu_status: 'active'" + mine + "},"
                + GYM.replace("Gym pass", "Pool pass") + ", csu_id: 402, csu_status: 'canceled'" + mine + "},"
                + GYM.replace("Gym pass", "Sauna pass") + ", csu_id: 403, csu_status: 'frozen'" + mine + "}]}}}");
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneMainActivity zone = PersonalZoneHost.personalZone(home);
        PersonalZoneHost.tapText(zone, "My subscriptions");
        PersonalZonePopUpActivity popup = Screen.open(Screen.nextStarted());
        PersonalZoneHost.waitForText(popup, "Canceled");
        PersonalZoneHost.waitForText(popup, "Frozen");

        PersonalZoneHost.tapText(popup, "Gym pass");
        PersonalZoneHost.shown(popup, "Subscription_Info");
        PersonalZoneHost.waitForText(popup, "Weekly");
        ((SwitchCompat) popup.findViewById(R.id.makePrimarySwitch)).setChecked(true);

        PersonalZoneHost.show(home, MultiUseJobsTest.menu("PersonalLayout120", "-1"));
        PersonalZoneHost.waitForText(home, "Rowing");
        assertTrue(Screen.texts(home).contains("Spin"));
        assertTrue(Screen.texts(home).contains("2 " + home.getString(R.string.menu_label_446) + " "));
        assertTrue(Screen.texts(home).contains("45 " + home.getString(R.string.menu_label_447)));
    }

    @Test
    public void aWeeklySubscriptionUsedTwiceAnHourIsOnSaleAndItsPageNamesItsPeriod() throws Exception {
        PersonalZoneHost.add("subscriptions", GYM + "}");
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.show(home, MultiUseJobsTest.menu("Subscriptions", "10"));
        PersonalZoneHost.waitForText(home, "Gym pass");
        assertEquals(home.getString(R.string.week), ((TextView) home.findViewById(R.id.billingTypeValue)).getText().toString());

        home.findViewById(R.id.mostPopularSubscriptionLayout).performClick();
        PersonalZoneHost.shown(home, "Subscription_Info");
        PersonalZoneHost.waitForText(home, "Weekly");
    }

    @Test
    public void aDailySubscriptionOnTheLayout111HomeShowsItsPeriodOnItsCardTexture() throws Exception {
        PersonalZoneHost.business("ms_view_type", "Layout111");
        PersonalZoneHost.load("{rows: {'1001': {modules: [{row_id: 3, biz_mod_mod_id: '18', biz_mod_mod_name: 'Points shop',"
                + " biz_mod_mobile_name: 'Points shop', biz_mod_active: 1}, {row_id: 4, biz_mod_mod_id: '6', biz_mod_mod_name: 'Loyalty',"
                + " biz_mod_mobile_name: 'Punch cards', biz_mod_active: 1}], levels: [{md_mod_id: '10', md_row_id: '97', extra_data: '1', item_type: 'subscription',"
                + GYM.substring(1).replace("'week'", "'day'").replace("background_image: 2", "background_image: 5") + "}]}}}");
        server.Store.rows("1001", "products").clear();
        server.Store.rows("1001", "coupons").clear();
        HomeActivity home = PersonalZoneHost.start();
        PersonalZoneHost.shown(home, "Menu");
        PersonalZoneHost.waitForText(home, "Gym pass");
        assertEquals("Daily", ((TextView) home.findViewById(R.id.pager).findViewById(R.id.infoValue)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.pager).findViewById(R.id.backgroundLayer)).getDrawable());
    }

    @Test
    public void layout1sBottomTabsAndTheModulesScreenShowTheModulesIcons() throws Exception {
        org.json.JSONObject biz = HarborBakeryHost.business();
        biz.getJSONArray("navigation").put(3, HarborBakeryHost.nav("All of it", "0", "", "showModules"));
        HomeActivity home = HarborBakeryHost.home(biz);
        BottomNavigationView nav = home.findViewById(R.id.actionsContainer);
        assertNotNull(nav.getMenu().getItem(1).getIcon());

        nav.setSelectedItemId(3);
        ListView list = PersonalZoneHost.shown(home, "Modules").getView().findViewById(R.id.pack_menu_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.actionImage);
            Wait.until(() -> icon.getDrawable() != null);
        }
    }
}
