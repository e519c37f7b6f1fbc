package com.lormeDex;

import static com.lormeDex.ConsoleSteps.dialogShows;
import static com.lormeDex.ConsoleSteps.passTime;
import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.biz.dataManagement.BizConfig;
import com.global.SplashScreen;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;
import testing.Screen;

/** Admin login in AdminPreview: how the launcher reaches it, login, forgot password, Facebook. */
@RunWith(AppRunner.class)
public class AdminLoginTest {
    @Before
    public void seed() throws Exception {
        ConsoleSteps.seed();
    }

    static View loginScreen(AdminPreview admin) {
        return shown(admin, "LoginFragment");
    }

    @Test
    public void splashOpensTheConsoleForBusinessTwo() throws Exception {
        ConsoleSteps.seed("{\"businesses\":[{\"biz_id\":\"2\",\"biz_short_name\":\"Console\",\"biz_status\":\"1\"}]}");
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("user_id", 2);

        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = Screen.nextStarted();
        assertEquals(AdminPreview.class.getName(), next.getComponent().getClassName());
        AdminPreview admin = Screen.open(next);
        loginScreen(admin);
    }

    @Test
    public void loginOpensTheOwnersApps() throws Throwable {
        AdminPreview admin = ConsoleSteps.startAdmin(new Intent());
        View login = loginScreen(admin);
        login.findViewById(R.id.loginButton).performClick();
        ((EditText) login.findViewById(R.id.emailText)).setText("owner@example.com");
        ((EditText) login.findViewById(R.id.passwordText)).setText("secret");
        Intent[] started = new Intent[1];
        String log = ConsoleSteps.serverLog(() -> {
            login.findViewById(R.id.loginAppButton).performClick();
            started[0] = Screen.nextStarted();
        });
        // the password goes in the request body, not the address
        assertTrue(log.contains("action=login"));
        assertFalse(log.contains("secret"));

        Intent next = started[0];
        assertEquals(MyAppsList.class.getName(), next.getComponent().getClassName());
        ArrayList<?> apps = (ArrayList<?>) next.getExtras().get("apps");
        assertEquals("Corner Cafe", ((BizConfig) apps.get(0)).getName());
        assertEquals("owner@example.com", AppUtils.getPreference("AdminEmail"));
        assertEquals("2", AppUtils.getPreference("AdminID"));
    }

    @Test
    public void savedCredentialsSignInAtStart() throws Exception {
        AppUtils.savePreference("AdminEmail", "owner@example.com");
        AppUtils.savePreference("AdminPassword", "secret");
        AppUtils.savePreference("AdminLoginType", "1");
        ConsoleSteps.startAdmin(new Intent());
        assertEquals(MyAppsList.class.getName(), Screen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        AdminPreview admin = ConsoleSteps.startAdmin(new Intent());
        View login = loginScreen(admin);
        ((EditText) login.findViewById(R.id.emailText)).setText("owner@example.com");
        ((EditText) login.findViewById(R.id.passwordText)).setText("wrong");
        login.findViewById(R.id.loginAppButton).performClick();

        passTime(() -> dialogShows(admin.getString(R.string.menu_label_322)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", AppUtils.getPreference("AdminPassword"));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        AdminPreview admin = ConsoleSteps.startAdmin(new Intent());
        View login = loginScreen(admin);
        ((EditText) login.findViewById(R.id.emailText)).setText("owner@example.com");
        login.findViewById(R.id.adminForgotButton).performClick();

        passTime(() -> dialogShows("A reset link was sent to owner@example.com"));
    }

    @Test
    public void facebookLoginNeverSignsIn() throws Exception {
        AdminPreview admin = ConsoleSteps.startAdmin(new Intent());
        loginScreen(admin).findViewById(R.id.loginWithFB).performClick();

        passTime(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppUtils.getPreference("AdminEmail").isEmpty());
    }
}
