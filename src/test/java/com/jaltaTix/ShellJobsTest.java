package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.global.ContactActions;
import com.global.SplashScreen;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.global.SplashRoutesTest;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Api;
import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The customer app's shell: onboarding, registration, profile and the home layouts. */
@RunWith(AppRunner.class)
public class ShellJobsTest {
    private Application app;

    @Before
    public void seed() throws Exception {
        SplashRoutesTest.seed(THEME[0], THEME[1], ICON[0], ICON[1]);
        app = RuntimeEnvironment.getApplication();
        BizDataManager.currentBiz = null;
        BizDataManager.currentCustomer = null;
        // A registration screen of an earlier test stays registered for socket replies.
        devTools.WebSocketManager.unregister(ClientRegistrationActivity.class.getSimpleName());
    }

    /** A business's full theme: five colours. */
    static final String[] THEME = {"\"biz_theme_color2\": \"#ffffff\"",
            "\"biz_theme_color2\": \"#ffffff\", \"biz_theme_color3\": \"#ff8f00\", \"biz_theme_color4\": \"#fafafa\", \"biz_theme_color5\": \"#6d4c41\""};

    /** The business's icon (a stored file). */
    static final String[] ICON = {"\"biz_status\": \"1\"", "\"biz_status\": \"1\", \"biz_icon\": \"https://storage.googleapis.com/app/icon.png\""};

    /** The bottom menu (Home, Shop, the personal zone), the Shop module (a one-button page)'s structure. */
    static final String[] NAV = {"\"biz_owner_id\": \"2\"}", "\"biz_owner_id\": \"2\", "
            + "\"navigation\": [{\"name\": \"Home\", \"selector\": \"-1\"}, {\"name\": \"Shop\", \"mod_id\": \"9\", \"selector\": \"1\"}, {\"name\": \"Me\", \"mod_id\": \"31\", \"selector\": \"3\"}], "
            + "\"structures\": [{\"ms_mod_id\": \"9\", \"ms_level_no\": \"1\", \"ms_view_type\": \"OneButton\"}], "
            + "\"engagement_data\": [{\"eng_id\": \"1\", \"symbol\": \"call.svg\", \"title\": \"Call us\", \"text\": \"We answer\", \"type\": \"callme\"}]}"};

    /** The launcher start; returns the screen it routes to. */
    private static Intent start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        return Screen.nextStarted();
    }

    private static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The signed-in customer's home, in the business's layout. */
    static HomeActivity home(String layout, String... more) throws Exception {
        String[] pairs = {THEME[0], THEME[1], "\"cust_status\": \"1\"", "\"cust_status\": \"1\", \"cust_valid_phone\": \"1\"", "\"biz_layout\": \"1\"", "\"biz_layout\": \"" + layout + "\"", NAV[0], NAV[1], "\"biz_phone1\": \"5550100\"", "\"biz_phone1\": \"5550100\", \"biz_phone2\": \"5550111\""};
        SplashRoutesTest.seed(java.util.stream.Stream.concat(java.util.Arrays.stream(more), java.util.Arrays.stream(pairs)).toArray(String[]::new));
        AppUtils.savePreference("customer_server_id", "41");
        HomeActivity home = Screen.open(start());
        Wait.until(() -> home.loadingDialog == null || !home.loadingDialog.isShowing());
        return home;
    }

    /** A first run's onboarding, skipped to its end and claimed; returns the screen it leads to. */
    private static Intent onBoard() throws Exception {
        OnBoardingActivity onBoarding = Screen.open(start());
        onBoarding.findViewById(R.id.skipButton).performClick();
        runAnimations();
        onBoarding.findViewById(R.id.calimBtn).performClick();
        runAnimations();
        return Screen.nextStarted();
    }

    @Test
    public void onBoardingLeadsToRegistration() throws Exception {
        Intent next = onBoard();
        assertEquals(ClientRegistrationActivity.class.getName(), next.getComponent().getClassName());
        String custId = AppUtils.getPreference("customer_server_id");
        assertTrue(String.valueOf((Object) Store.customers.get(custId)).contains("\"cust_biz_id\":\"1001\""));
    }

    @Test
    public void registrationSendsTheCodeAndValidatesIt() throws Exception {
        ClientRegistrationActivity reg = Screen.open(onBoard());
        ((EditText) reg.findViewById(R.id.editFullName)).setText("Bob");
        EditText phone = (EditText) ((ViewGroup) reg.findViewById(R.id.editMobileNumber)).getChildAt(1);
        phone.setText("5559876");
        ((android.widget.CheckBox) reg.findViewById(R.id.agreeCheckBox)).setChecked(true);
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> Api.validationCodes.containsKey("5559876"));
        Wait.until(() -> reg.verifyStage == 2);
        ((EditText) reg.findViewById(R.id.validationCodeValue)).setText(Api.validationCodes.get("5559876"));
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> reg.findViewById(R.id.secenderyButton) != null);
        reg.findViewById(R.id.secenderyButton).performClick();
        runAnimations();
        Wait.until(() -> BizDataManager.currentCustomer != null && "Bob".equals(BizDataManager.currentCustomer.getCustFirstName()));
        assertTrue(String.valueOf(Store.customers.values()).contains("\"cust_phone1\":\"5559876\""));
    }

    @Test
    public void layout1ShowsTheMenuAndOpensAModule() throws Exception {
        HomeActivity home = home("1");
        assertTrue(home instanceof Layout1);
        List<String> texts = Screen.texts(home);
        assertTrue(texts.toString(), texts.contains("Shop"));
        BottomNavigationView nav = home.findViewById(R.id.actionsContainer);
        nav.setSelectedItemId(1);
        Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof OneButtonFragment);
    }

    @Test
    public void layouts2To4ShowTheirMenus() throws Exception {
        for (String layout : new String[]{"2", "3", "4"}) {
            shadowOf(app).clearNextStartedActivities();
            HomeActivity home = home(layout);
            assertEquals("com.jaltaTix.Layout" + layout, home.getClass().getName());
            List<String> texts = Screen.texts(home);
            assertTrue(layout + " " + texts, texts.contains("Shop"));
        }
    }

    @Test
    public void contactActionsCallTextMailAndShare() throws Exception {
        HomeActivity home = home("1");
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        ContactActions actions = new ContactActions(home);
        assertTrue(actions.performAction("textme"));
        assertEquals("sms:5550100", shadowOf(app).getNextStartedActivity().getDataString());
        actions.performAction("mailme");
        assertEquals("cafe@example.com", shadowOf(app).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        actions.performAction("callme");
        assertEquals("tel:5550111", shadowOf(app).getNextStartedActivity().getDataString());
        actions.performAction("shareme");
        Wait.until(() -> !AppUtils.getPreference("shareUrl").isEmpty());
        assertTrue(!actions.performAction("unknown"));
    }

    @Test
    public void cartBadgeCountsTheCartOnReturnFromAProduct() throws Exception {
        HomeActivity home = home("1");
        com.biz.dataManagement.PTProductObject latte = new com.biz.dataManagement.PTProductObject();
        latte.setProductName("Latte");
        latte.setCartType("tbl_cart");
        latte.setBizId("1001");
        com.global.PaptapApplication.getBoxStore().boxFor(com.biz.dataManagement.PTProductObject.class).put(latte);
        home.onActivityResult(1, 671, null);
        TextView badge = home.findViewById(R.id.num_txt);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void updatePromptAsksForTheUpdate() throws Exception {
        HomeActivity home = home("1", "\"biz_status\": \"1\"", "\"biz_status\": \"1\", \"biz_apk_update_type\": \"have_update\"");
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof androidx.appcompat.app.AlertDialog).reduce((a, b) -> b).get();
        assertTrue(prompt.isShowing());
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void hiddenServerSwitchSavesTheChosenServer() throws Exception {
        HomeActivity home = home("1");
        assertTrue(home.findViewById(R.id.topNavigationBar).performLongClick());
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);
        assertEquals("https://sandboxapi.appserver.example", AppUtils.getPreference("paptapUrl", home));
    }

    @Test
    public void registrationRejectsAnEmptyPhoneAndAWrongCode() throws Exception {
        ClientRegistrationActivity reg = Screen.open(onBoard());
        ((EditText) reg.findViewById(R.id.editFullName)).setText("Bob");
        ((android.widget.CheckBox) reg.findViewById(R.id.agreeCheckBox)).setChecked(true);
        reg.findViewById(R.id.verifyButton).performClick();
        assertEquals(app.getString(R.string.menu_label_254), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, reg.verifyStage);
        ((EditText) ((ViewGroup) reg.findViewById(R.id.editMobileNumber)).getChildAt(1)).setText("5559877");
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> reg.verifyStage == 2);
        ((EditText) reg.findViewById(R.id.validationCodeValue)).setText("x");
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> app.getString(R.string.menu_label_420).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!String.valueOf(Store.customers.values()).contains("5559877"));
    }
}
