package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BizDataManager;
import com.global.ContactActions;
import com.global.PaptapApplication;
import com.global.ShortCut;
import com.global.SplashScreen;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paptap.pt257911.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.Api;
import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The customer app's shell run from its start on Harbor Bakery (3377). */
@RunWith(AppRunner.class)
public class HarborBakeryShellTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void shortcutOpensTheLayoutTheServerHolds() throws Exception {
        JSONObject biz = HarborBakeryHost.business().put("biz_layout", "4");
        HarborBakeryHost.load(biz);
        // the phone's own copy still says layout 3
        BBBizObject stale = new BBBizObject();
        stale.setBizid("3377");
        stale.setBizLayout("3");
        PaptapApplication.getBoxStore().boxFor(BBBizObject.class).put(stale);
        Intent shortcut = new Intent(Intent.ACTION_MAIN).putExtra("biz_id", "3377").putExtra("push_id", "0");
        Robolectric.buildActivity(ShortCut.class, shortcut).setup();
        Intent next = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout4", next.getComponent().getClassName());
        assertEquals("3377", next.getStringExtra("biz_id"));
        assertEquals("OneButton", next.getStringExtra("ms_view_type"));
    }

    @Test
    public void registrationSignsUpWithTheBusinessTheAppOpens() throws Exception {
        HarborBakeryHost.load(HarborBakeryHost.business());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        OnBoardingActivity onBoarding = Screen.open(Screen.nextStarted());
        onBoarding.findViewById(R.id.skipButton).performClick();
        idle();
        onBoarding.findViewById(R.id.calimBtn).performClick();
        idle();
        ClientRegistrationActivity reg = Screen.open(Screen.nextStarted());
        ((EditText) reg.findViewById(R.id.editFullName)).setText("Ivo");
        ((EditText) ((ViewGroup) reg.findViewById(R.id.editMobileNumber)).getChildAt(1)).setText("5550933");
        ((android.widget.CheckBox) reg.findViewById(R.id.agreeCheckBox)).setChecked(true);
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> reg.verifyStage == 2);
        ((EditText) reg.findViewById(R.id.validationCodeValue)).setText(Api.validationCodes.get("5550933"));
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> reg.findViewById(R.id.secenderyButton) != null);
        String saved = String.valueOf(Store.customers.values());
        assertTrue(saved, saved.contains("\"cust_phone1\":\"5550933\"") && saved.contains("\"cust_biz_id\":\"3377\""));
    }

    @Test
    public void editProfileShowsTheSignedInCustomersFields() throws Exception {
        JSONObject biz = HarborBakeryHost.business();
        biz.getJSONArray("navigation").put(HarborBakeryHost.nav("Me", "3", "31", ""));
        biz.put("registration_fields", new JSONArray()
                .put(field("20", "Photo", "image", "cust_pic"))
                .put(field("2", "Name", "textfieldname", "cust_first_name"))
                .put(field("3", "E-mail", "textfieldemail", "cust_email"))
                .put(field("4", "Phone", "textfieldphone", "cust_phone1"))
                .put(field("1", "Gender", "radiobox", "cust_gender")));
        HomeActivity home = HarborBakeryHost.home(biz);
        ((BottomNavigationView) home.findViewById(R.id.actionsContainer)).setSelectedItemId(4);
        PersonalZoneMainActivity zone = Screen.open(Screen.nextStarted());
        zone.findViewById(R.id.editProfileBtn).performClick();
        EditProfileActivity profile = Screen.open(Screen.nextStarted());
        ViewGroup fields = profile.findViewById(R.id.listBtnFields);
        assertEquals(5, fields.getChildCount());
        assertTrue(((TextView) fields.getChildAt(0).findViewById(R.id.textLabel)).getText().toString().endsWith("Nora"));
        assertEquals("Nora", text(fields.getChildAt(1)));
        assertEquals("nora@harbor.example", text(fields.getChildAt(2)));
        assertEquals("5553377", text(fields.getChildAt(3)));
        RadioGroup gender = fields.getChildAt(4).findViewById(R.id.radioGroupBox);
        assertEquals(1, gender.indexOfChild(gender.findViewById(gender.getCheckedRadioButtonId())));
    }

    @Test
    public void aBottomBarItemOfTheSecondWebPageOpensThatPage() throws Exception {
        JSONObject biz = HarborBakeryHost.business();
        biz.getJSONArray("navigation").put(HarborBakeryHost.nav("Opening hours", "1", "35", "2"));
        biz.getJSONArray("structures").put(new JSONObject().put("ms_mod_id", "35").put("ms_level_no", "1").put("ms_view_type", "Info"));
        HarborBakeryHost.load(biz);
        Store.rows("3377", "modules").add(HarborBakeryHost.module(5, "35", "Web page", "Our story").put("biz_mod_instance_id", 1));
        Store.rows("3377", "modules").add(HarborBakeryHost.module(6, "35", "Web page", "Opening hours").put("biz_mod_instance_id", 2));
        HomeActivity home = HarborBakeryHost.start();
        ((BottomNavigationView) home.findViewById(R.id.actionsContainer)).setSelectedItemId(4);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("Info") != null);
        assertEquals("6", home.getSupportFragmentManager().findFragmentByTag("Info").getArguments().getString("row_id"));
    }

    private static JSONObject field(String id, String label, String type, String dbName) throws Exception {
        return new JSONObject().put("f_id", id).put("f_label", label).put("f_req", "0").put("f_type", type).put("f_db_name", dbName);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.textBox)).getText().toString();
    }

    @Test
    public void layouts2To4OpenAModuleWithTheServersBadges() throws Exception {
        for (String layout : new String[]{"2", "3", "4"}) {
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            JSONObject biz = HarborBakeryHost.business().put("biz_layout", layout).put("ms_view_type", "Info");
            biz.getJSONArray("structures").getJSONObject(0).put("ms_view_type", "Info");
            HomeActivity home = HarborBakeryHost.home(biz);
            new ContactActions(home).openModule(BizDataManager.findModByKey("9"), "0");
            Wait.until(() -> "9".equals(home.getSupportFragmentManager().findFragmentById(R.id.mainLayout).getArguments().getString("modID")));
            TextView badge = home.findViewById(R.id.num_txt);
            assertEquals(layout, "2", badge.getText().toString());
        }
    }

    @Test
    public void layout3SideMenuOpensAModuleAndShadesTheScreen() throws Exception {
        HomeActivity home = HarborBakeryHost.home(HarborBakeryHost.business().put("biz_layout", "3").put("ms_view_type", "Info"));
        home.findViewById(R.id.slideHolder);
        ((com.agimind.widget.SlideHolder) home.findViewById(R.id.slideHolder)).open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout3Shadow).getVisibility());
        row(home, "Breads").performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof OneButtonFragment);
        ((com.agimind.widget.SlideHolder) home.findViewById(R.id.slideHolder)).close();
        assertEquals(View.GONE, home.findViewById(R.id.layout3Shadow).getVisibility());
    }

    @Test
    public void theSocketStaysOpenOnReturningFromAnotherScreenAndDropsInTheBackground() throws Exception {
        HarborBakeryHost.load(HarborBakeryHost.business());
        devTools.AppUtils.savePreference("customer_server_id", "77");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        org.robolectric.android.controller.ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();
        Intent next = Screen.nextStarted();
        org.robolectric.android.controller.ActivityController<? extends HomeActivity> home =
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(HomeActivity.class), next).setup();
        splash.pause().stop(); // the splash is gone once the home shows
        Wait.until(() -> devTools.WebSocketManager.getInstance().isConnected());

        // another screen opens over the home, and the customer comes back from it
        home.pause();
        org.robolectric.android.controller.ActivityController<android.app.Activity> other = Robolectric.buildActivity(android.app.Activity.class).setup();
        home.stop();
        other.pause();
        home.restart().resume();
        other.stop().destroy();
        assertTrue(devTools.WebSocketManager.getInstance().isConnected());

        home.pause().stop();
        Wait.until(() -> !devTools.WebSocketManager.getInstance().isConnected());
    }

    /** The side-menu row with this label. */
    static View row(HomeActivity home, String label) {
        ViewGroup rows = home.findViewById(R.id.menuLayout3).findViewById(R.id.actionsContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.actionText);
            if (text != null && label.equals(text.getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + label);
    }
}
