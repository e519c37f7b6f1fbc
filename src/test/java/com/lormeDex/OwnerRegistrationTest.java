package com.lormeDex;

import static com.lormeDex.ConsoleSteps.passTime;
import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lamudi.phonefield.PhoneEditText;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Api;
import testing.AppRunner;
import testing.Screen;

/** The owner's account (AdminRegisterFragment), as the finish step of the wizard opens it. */
@RunWith(AppRunner.class)
public class OwnerRegistrationTest {
    private AdminPreview admin;
    private View form;

    @Before
    public void openRegistration() throws Exception {
        ConsoleSteps.seed();
        admin = ConsoleSteps.startAdmin(new Intent());
        shown(admin, "LoginFragment");
        admin.showFragment("RegisterFragment", true);
        form = shown(admin, "RegisterFragment");
    }

    private void fill(String name, String email, String password) {
        ((EditText) form.findViewById(R.id.fullNameText)).setText(name);
        ((EditText) form.findViewById(R.id.emailText)).setText(email);
        ((EditText) form.findViewById(R.id.passwordText)).setText(password);
        ((EditText) form.findViewById(R.id.retypePasswordText)).setText(password);
    }

    @Test
    public void smsCodeVerifiesThePhoneAndTheAccountIsCreated() throws Exception {
        EditText phone = (EditText) ((PhoneEditText) form.findViewById(R.id.phone_edit_text)).getChildAt(1);
        phone.setText("5557654321");
        form.findViewById(R.id.verifyButton).performClick();
        passTime(() -> Api.validationCodes.containsKey("5557654321"));
        ((EditText) form.findViewById(R.id.editPhone)).setText(Api.validationCodes.get("5557654321"));
        passTime(() -> ((AdminRegisterFragment) admin.getSupportFragmentManager().findFragmentByTag("RegisterFragment"))
                .validationCode.equals(Api.validationCodes.get("5557654321")));
        ((View) form.findViewById(R.id.editPhone).getParent()).findViewById(R.id.verifyButton).performClick();
        assertNull(form.findViewById(R.id.editPhone));
        assertEquals(admin.getString(R.string.menu_label_419), ((TextView) form.findViewById(R.id.txtStatus)).getText().toString());

        fill("Nora New", "nora@example.com", "pass123");
        form.findViewById(R.id.btn_save_form).performClick();

        assertEquals(MyAppsList.class.getName(), Screen.nextStarted().getComponent().getClassName());
        JSONObject owner = ConsoleSteps.owner("nora@example.com");
        assertEquals("Nora New", owner.getString("owner_name"));
        assertEquals("5557654321", owner.getString("phone"));
        assertEquals("nora@example.com", AppUtils.getPreference("AdminEmail"));
    }

    @Test
    public void aSpacedPhoneNumberGetsItsSmsCode() throws Exception {
        ((EditText) ((PhoneEditText) form.findViewById(R.id.phone_edit_text)).getChildAt(1)).setText("555 765 4321");
        form.findViewById(R.id.verifyButton).performClick();
        passTime(() -> Api.validationCodes.containsKey("555 765 4321"));
    }

    @Test
    public void aTakenEmailOffersTheLoginInstead() throws Exception {
        fill("Olga", "owner@example.com", "other");
        form.findViewById(R.id.btn_save_form).performClick();

        passTime(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertNull(ConsoleSteps.owner("Olga"));
        assertEquals("secret", ConsoleSteps.owner("owner@example.com").getString("password"));
    }

    @Test
    public void aTakenPlusAddressOffersTheLoginAndThePasswordStaysOutOfTheAddress() throws Throwable {
        ConsoleSteps.seed("{\"owners\":[{\"username\":\"bo+shop@example.com\",\"password\":\"secret\",\"owner_id\":\"7\",\"bizids\":[]}]}");
        fill("Bo Shop", "bo+shop@example.com", "tulip 7");
        String log = ConsoleSteps.serverLog(() -> {
            form.findViewById(R.id.btn_save_form).performClick();
            passTime(() -> ConsoleSteps.dialogShows(admin.getString(R.string.user_exist)));
        });
        assertEquals("secret", ConsoleSteps.owner("bo+shop@example.com").getString("password"));
        assertFalse(log.contains("tulip"));
    }
}
