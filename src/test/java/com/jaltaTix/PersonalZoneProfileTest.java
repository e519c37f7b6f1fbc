package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paptap.pt257911.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The signed-in customer's personal zone and profile. */
@RunWith(AppRunner.class)
public class PersonalZoneProfileTest {

    /** The business's personal-zone tiles and registration fields; the customer's badges and membership. */
    static final String[] ZONE = {
            "\"ms_view_type\": \"MenuGrid\"", "\"ms_view_type\": \"MenuGrid\", \"personal_zone\": [{\"type\": \"orders\", \"label\": \"My orders\"}], "
            + "\"registration_fields\": [{\"f_id\": \"20\", \"f_label\": \"Photo\", \"f_req\": \"0\", \"f_type\": \"image\", \"f_db_name\": \"cust_pic\"}, "
            + "{\"f_id\": \"2\", \"f_label\": \"Name\", \"f_req\": \"1\", \"f_type\": \"textfieldname\", \"f_db_name\": \"cust_first_name\"}]",
            "\"cust_pic\": \"\"}", "\"cust_pic\": \"\", \"badges\": {\"orders\": \"2\", \"benefits\": \"3\"}, "
            + "\"membership\": {\"current_points\": 10, \"membership_name\": \"\", \"membership_color\": \"#ffd700\", \"next_membership_name\": \"\"}}"};

    /** The personal zone, opened from the home's bottom menu. */
    private static PersonalZoneMainActivity zone(String... seed) throws Exception {
        HomeActivity home = ShellJobsTest.home("1", seed);
        ((BottomNavigationView) home.findViewById(R.id.actionsContainer)).setSelectedItemId(2);
        return Screen.open(Screen.nextStarted());
    }

    @Test
    public void personalZoneTilesShowBadgesAndOpenTheirPopUp() throws Exception {
        PersonalZoneMainActivity zone = zone(ZONE);
        assertEquals("3", ((TextView) zone.findViewById(R.id.notification_text)).getText().toString());
        RecyclerView tiles = zone.findViewById(R.id.recyclerView);
        assertEquals(1, tiles.getAdapter().getItemCount());
        Wait.until(() -> tiles.getChildCount() == 1);
        View tile = tiles.getChildAt(0);
        assertEquals("My orders", ((TextView) tile.findViewById(R.id.moduleLabel)).getText().toString());
        assertEquals("2", ((TextView) tile.findViewById(R.id.num_txt)).getText().toString());
        tile.performClick();
        Intent next = Screen.nextStarted();
        assertEquals("My_Orders", next.getBundleExtra("extras").getString("ms_view_type"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, tiles.getChildAt(0).findViewById(R.id.num_txt).getVisibility());
        assertEquals("0", com.biz.dataManagement.BizDataManager.currentCustomer.getBadges().get("orders"));
        PersonalZonePopUpActivity popUp = Screen.open(next);
        assertEquals("My orders", ((TextView) popUp.findViewById(R.id.moduleLabel)).getText().toString());
    }

    @Test
    public void editProfileSavesTheFieldsAndThePicture() throws Exception {
        PersonalZoneMainActivity zone = zone(ZONE);
        zone.findViewById(R.id.editProfileBtn).performClick();
        EditProfileActivity profile = Screen.open(Screen.nextStarted());
        ViewGroup fields = profile.findViewById(R.id.listBtnFields);
        assertEquals(2, fields.getChildCount());
        ((EditText) fields.getChildAt(1).findViewById(R.id.textBox)).setText("Annie");

        fields.getChildAt(0).findViewById(R.id.pencil).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(profile.avatarBitmap != null);

        profile.findViewById(R.id.btn_ok).performClick();
        Wait.until(profile::isFinishing);
        String saved = String.valueOf((Object) Store.customers.get("41"));
        assertTrue(saved, saved.contains("\"cust_first_name\":\"Annie\"") && saved.contains("\"imageName\":\"1001_41.png\""));
    }

    @Test
    public void editProfileKeepsARequiredFieldFromBeingSavedEmpty() throws Exception {
        PersonalZoneMainActivity zone = zone(ZONE);
        zone.findViewById(R.id.editProfileBtn).performClick();
        EditProfileActivity profile = Screen.open(Screen.nextStarted());
        ViewGroup fields = profile.findViewById(R.id.listBtnFields);
        ((EditText) fields.getChildAt(1).findViewById(R.id.textBox)).setText("");
        profile.findViewById(R.id.btn_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(profile.getString(R.string.menu_label_102)));
        assertTrue(!profile.isFinishing());
        assertTrue(String.valueOf((Object) Store.customers.get("41")).contains("\"cust_first_name\":\"Ann\""));
    }

    @Test
    public void privacyPolicyOpensInThePopUpAndClosesWithDone() throws Exception {
        PersonalZoneMainActivity zone = zone(ZONE[0], ZONE[1] + ", \"biz_privacy_url\": \"https://cafe.example/privacy\"", ZONE[2], ZONE[3]);
        zone.findViewById(R.id.btnPrivacyPolicy).performClick();
        PersonalZonePopUpActivity popUp = Screen.open(Screen.nextStarted());
        Wait.until(() -> popUp.getSupportFragmentManager().findFragmentByTag("WebBrowser") != null);
        WebViewFragment page = (WebViewFragment) popUp.getSupportFragmentManager().findFragmentByTag("WebBrowser");
        assertEquals("https://cafe.example/privacy", shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        popUp.findViewById(R.id.doneLayout).performClick();
        assertTrue(popUp.isFinishing());
    }

    static java.util.List<String> dialogTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
