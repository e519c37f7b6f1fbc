package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.global.SplashScreen;
import com.global.SplashRoutesTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.json.JSONObject;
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

/** The customer's profile (its name and picture) and the sign-up that follows the onboarding. */
@RunWith(AppRunner.class)
public class ProfileSignUpTest {

    @Before
    public void clear() {
        BizDataManager.currentBiz = null;
        BizDataManager.currentCustomer = null;
        devTools.WebSocketManager.unregister(ClientRegistrationActivity.class.getSimpleName());
    }

    /** The launcher start; the screen it opens. */
    private static Intent start() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return Screen.nextStarted();
    }

    /** The personal zone, from the home's bottom menu. */
    private static PersonalZoneMainActivity zone(HomeActivity home) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.actionsContainer)).setSelectedItemId(2);
        return Screen.open(Screen.nextStarted());
    }

    /** The profile editor of customer 41 (here Nora), opened from the personal zone. */
    private static EditProfileActivity profile() throws Exception {
        String[] seed = {"\"cust_first_name\": \"Ann\"", "\"cust_first_name\": \"Nora\"", PersonalZoneProfileTest.ZONE[0], PersonalZoneProfileTest.ZONE[1],
                PersonalZoneProfileTest.ZONE[2], PersonalZoneProfileTest.ZONE[3]};
        zone(ShellJobsTest.home("1", seed)).findViewById(R.id.editProfileBtn).performClick();
        return Screen.open(Screen.nextStarted());
    }

    @Test
    public void savedNameComesBackAsTyped() throws Exception {
        EditProfileActivity profile = profile();
        ViewGroup fields = profile.findViewById(R.id.listBtnFields);
        ((EditText) fields.getChildAt(1).findViewById(R.id.textBox)).setText("Rita Bell");
        profile.findViewById(R.id.btn_ok).performClick();
        Wait.until(profile::isFinishing);

        // the next start loads the customer from the server; the personal zone shows the name
        HomeActivity home = Screen.open(start());
        Wait.until(() -> BizDataManager.currentCustomer != null && !BizDataManager.currentCustomer.getCustFirstName().equals("Nora"));
        assertEquals("Rita Bell", ((TextView) zone(home).findViewById(R.id.customerName)).getText().toString());
    }

    @Test
    public void savedPictureGetsItsAddress() throws Exception {
        EditProfileActivity profile = profile();
        ViewGroup fields = profile.findViewById(R.id.listBtnFields);
        ((EditText) fields.getChildAt(1).findViewById(R.id.textBox)).setText("Nora");
        fields.getChildAt(0).findViewById(R.id.pencil).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/23");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        profile.findViewById(R.id.btn_ok).performClick();
        Wait.until(profile::isFinishing);

        // the app keeps the picture's address, where the storage host serves the picture
        String address = BizDataManager.currentCustomer.getCustPic();
        assertEquals("https://storage.googleapis.com/paptap-thumbs/customers/1001/1001_41.png", address);
        byte[] served = Store.files.get(address.substring("https://".length()));
        assertTrue(served != null && served.length > 8 && served[1] == 'P' && served[2] == 'N' && served[3] == 'G');
    }

    @Test
    public void signUpKeepsTheOnBoardingGuestAndItsPoints() throws Exception {
        SplashRoutesTest.seed(ShellJobsTest.THEME[0], ShellJobsTest.THEME[1],
                ShellJobsTest.ICON[0], ShellJobsTest.ICON[1] + ", \"biz_welcome_grant\": \"15\"");
        OnBoardingActivity onBoarding = Screen.open(start());
        onBoarding.findViewById(R.id.skipButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        onBoarding.findViewById(R.id.calimBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ClientRegistrationActivity reg = Screen.open(Screen.nextStarted());
        String guest = AppUtils.getPreference("customer_server_id");

        ((EditText) reg.findViewById(R.id.editFullName)).setText("Omar Diaz");
        ((EditText) ((ViewGroup) reg.findViewById(R.id.editMobileNumber)).getChildAt(1)).setText("5553141");
        ((android.widget.CheckBox) reg.findViewById(R.id.agreeCheckBox)).setChecked(true);
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> reg.verifyStage == 2 && Api.validationCodes.containsKey("5553141"));
        ((EditText) reg.findViewById(R.id.validationCodeValue)).setText(Api.validationCodes.get("5553141"));
        reg.findViewById(R.id.verifyButton).performClick();
        Wait.until(() -> reg.findViewById(R.id.secenderyButton) != null);
        reg.findViewById(R.id.secenderyButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Wait.until(() -> BizDataManager.currentCustomer != null && "Omar Diaz".equals(BizDataManager.currentCustomer.getCustFirstName()));

        // the app goes on as the guest it was, whose welcome points the server holds
        assertEquals(guest, AppUtils.getPreference("customer_server_id"));
        assertEquals(guest, BizDataManager.currentCustomer.getCustId());
        // and as a member now, no longer a guest
        assertEquals("member", BizDataManager.currentCustomer.getCustStatus());
        assertEquals("15", new JSONObject(String.valueOf((Object) Store.customers.get(guest))).optString("points"));
    }
}
