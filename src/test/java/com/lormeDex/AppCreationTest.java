package com.lormeDex;

import static com.lormeDex.ConsoleSteps.passTime;
import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.paptap.pt257911.R;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.AppRunner;
import testing.Screen;

/** The app-creation wizard inside AdminPreview: name, category, Facebook step, creator, finish. */
@RunWith(AppRunner.class)
public class AppCreationTest {
    @Before
    public void seed() throws Exception {
        ConsoleSteps.seed();
    }

    @Test
    public void wizardCreatesTheAppAndOpensItsLayout() throws Exception {
        AdminPreview admin = ConsoleSteps.startAdmin(new Intent());
        shown(admin, "LoginFragment").findViewById(R.id.createAppButton).performClick();

        View name = shown(admin, "RegisterNameFragment");
        ((EditText) name.findViewById(R.id.appName)).setText("Bike Shop");
        name.findViewById(R.id.btn_save_form).performClick();

        View category = shown(admin, "CategoryFragment");
        LinearLayout rows = category.findViewById(R.id.containerView);
        passTime(() -> rows.getChildCount() > 0);
        assertEquals("Cafes", ((TextView) rows.getChildAt(0).findViewById(R.id.categoryNameText)).getText().toString());
        rows.getChildAt(0).performClick();
        category.findViewById(R.id.btn_save_form).performClick();

        View selector = shown(admin, "SelectorFragment");
        selector.findViewById(R.id.adminGrabFBButton).performClick();
        passTime(() -> true);
        assertNull(admin.getSupportFragmentManager().findFragmentByTag("FacebookFragment"));
        selector.findViewById(R.id.btn_save_form).performClick();

        shown(admin, "CreatorFragment");
        passTime(() -> ConsoleSteps.business("Bike Shop") != null);
        JSONObject biz = ConsoleSteps.business("Bike Shop");
        assertEquals("2", biz.optString("biz_category"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));

        View finish = shown(admin, "FinishFragment");
        finish.findViewById(R.id.createAppButton).performClick();
        Intent layout = Screen.nextStarted();
        assertEquals("com.jaltaTix.Layout" + biz.optString("biz_layout"), layout.getComponent().getClassName());
        assertEquals(biz.getString("biz_id"), layout.getStringExtra("biz_id"));
    }

    @Test
    public void leavingTheCreatorStopsItsProgress() throws Exception {
        org.robolectric.android.controller.ActivityController<AdminPreview> controller =
                Robolectric.buildActivity(AdminPreview.class, new Intent()).setup();
        AdminPreview admin = controller.get();
        shown(admin, "LoginFragment").findViewById(R.id.createAppButton).performClick();
        View name = shown(admin, "RegisterNameFragment");
        ((EditText) name.findViewById(R.id.appName)).setText("Tea Room");
        name.findViewById(R.id.btn_save_form).performClick();
        View category = shown(admin, "CategoryFragment");
        LinearLayout rows = category.findViewById(R.id.containerView);
        passTime(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        category.findViewById(R.id.btn_save_form).performClick();
        shown(admin, "SelectorFragment").findViewById(R.id.btn_save_form).performClick();
        shown(admin, "CreatorFragment");
        AdminStepsPreviewFragment creator = (AdminStepsPreviewFragment) admin.getSupportFragmentManager().findFragmentByTag("CreatorFragment");
        passTime(() -> creator.started);

        // the owner leaves the app and comes back, then goes back from the creator
        controller.pause().stop().restart().start().resume();
        admin.onBackPressed();
        shown(admin, "SelectorFragment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));

        assertNull(admin.getSupportFragmentManager().findFragmentByTag("FinishFragment"));
    }
}
