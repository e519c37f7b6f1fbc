package com.lormeDex;

import static com.lormeDex.ConsoleSteps.passTime;
import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizConfig;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import server.Store;
import testing.AppRunner;
import testing.Screen;

/** The owner's apps (MyAppsList), opened by AdminPreview's login. */
@RunWith(AppRunner.class)
public class MyAppsListTest {
    @Before
    public void seed() throws Exception {
        ConsoleSteps.seed();
        ConsoleSteps.seed("{\"businesses\":[{\"biz_id\":\"1002\",\"biz_short_name\":\"Bike Shop\",\"biz_name\":\"Bike Shop\",\"biz_status\":\"1\",\"biz_owner_id\":\"2\"}]}");
        Store.owners.get("owner@example.com").getJSONArray("bizids").put("1002");
    }

    static RecyclerView list(MyAppsList apps) {
        RecyclerView list = apps.findViewById(R.id.appsList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String name(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.appNameText)).getText().toString();
    }

    @Test
    public void listsTheAppsAndSearchesByName() throws Exception {
        MyAppsList apps = ConsoleSteps.openApps();
        RecyclerView list = list(apps);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Corner Cafe", name(list, 0));

        SearchView search = apps.findViewById(R.id.searchView);
        search.setQuery("bike", false);
        assertEquals(1, list(apps).getAdapter().getItemCount());
        assertEquals("Bike Shop", name(list(apps), 0));
        search.setQuery("zzz", false);
        assertEquals(View.VISIBLE, apps.findViewById(R.id.noSearchResult).getVisibility());
    }

    @Test
    public void aPushForAnAppNotListedShowsTheList() throws Exception {
        AppUtils.savePreference("AdminEmail", "owner@example.com");
        AppUtils.savePreference("AdminPassword", "secret");
        AppUtils.savePreference("AdminLoginType", "1");
        ConsoleSteps.startAdmin(new Intent().putExtra("push_type", "17").putExtra("biz_id", "1009")
                .putExtra("extra_params", "{}").putExtra("message", "New order"));
        MyAppsList apps = Robolectric.buildActivity(MyAppsList.class, Screen.nextStarted()).setup().get();
        assertEquals(2, list(apps).getAdapter().getItemCount());
        assertNull(shadowOf(apps).getNextStartedActivity());
    }

    @Test
    public void manageOpensTheAppsConsole() throws Exception {
        MyAppsList apps = ConsoleSteps.openApps();
        list(apps).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.manageWrapper).performClick();
        Intent next = Screen.nextStarted();
        assertEquals(MyApp.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", ((BizConfig) next.getExtras().get("app_data")).getSku());
    }

    @Test
    public void aNewAppIsCreatedListedAndOpened() throws Exception {
        MyAppsList apps = ConsoleSteps.openApps();
        apps.findViewById(R.id.fab).performClick();
        Intent create = Screen.nextStarted();
        assertTrue(create.getBooleanExtra("create", false));

        AdminPreview admin = Screen.open(create);
        ConsoleSteps.createApp(admin, "Flower Stand").findViewById(R.id.createAppButton).performClick();
        ShadowActivity done = shadowOf(admin);
        assertTrue(admin.isFinishing());
        String bizId = ConsoleSteps.business("Flower Stand").getString("biz_id");
        assertEquals(bizId, done.getResultIntent().getStringExtra("bizID"));

        shadowOf(apps).receiveResult(create, done.getResultCode(), done.getResultIntent());
        Intent opened = Screen.nextStarted();
        assertEquals(MyApp.class.getName(), opened.getComponent().getClassName());
        assertEquals(bizId, ((BizConfig) opened.getExtras().get("app_data")).getSku());
        passTime(() -> list(apps).getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRefreshReloadsTheListFromTheServer() throws Exception {
        MyAppsList apps = ConsoleSteps.openApps();
        list(apps).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.manageWrapper).performClick();
        Intent console = Screen.nextStarted();
        Store.businesses.get("1001").put("biz_name", "Corner Cafe & Bar");

        shadowOf(apps).receiveResult(console, ActivityResultCodes.RESULT_REFRESH, null);
        passTime(() -> name(list(apps), 0).equals("Corner Cafe & Bar"));
    }

    @Test
    public void theStoredPasswordStaysOutOfTheLoginAddresses() throws Throwable {
        String log = ConsoleSteps.serverLog(() -> {
            MyAppsList apps = ConsoleSteps.openApps();
            Store.businesses.get("1001").put("biz_name", "Corner Cafe & Bar");
            apps.onActivityResult(0, ActivityResultCodes.RESULT_REFRESH, null);
            passTime(() -> name(list(apps), 0).equals("Corner Cafe & Bar"));
        });
        assertEquals(2, log.split("action=login").length - 1);
        assertFalse(log.contains("secret"));
    }
}
