package com.lormeDex;

import static com.lormeDex.ConsoleSteps.passTime;
import static com.lormeDex.ConsoleSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import server.Store;
import testing.AppRunner;
import testing.Screen;

/** MyApp, the console of one app: its start, the menu, customer search, the QR scanner and the popup host. */
@RunWith(AppRunner.class)
public class MyAppConsoleTest {
    @Before
    public void seed() throws Exception {
        ConsoleSteps.seed();
        Store.businesses.get("1001").put("biz_trial_days", "5").put("biz_ac_id", "77").put("biz_icon", "cafe.png");
    }

    @Test
    public void startLoadsTheAppAndShowsTheDashboardWithTheTrialBanner() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        shown(app, "ManageFragment");
        assertEquals("Corner Cafe", ((TextView) app.findViewById(R.id.toolbarLabel)).getText().toString());
        assertEquals("1", AppUtils.getPreference("isOwner"));
        assertEquals("77", AppUtils.getPreference("accountId"));

        passTime(() -> app.findViewById(R.id.trialLeftWrapper).getVisibility() == View.VISIBLE);
        assertEquals("5", ((TextView) app.findViewById(R.id.backToAppDays)).getText().toString());
        app.findViewById(R.id.activateButton).performClick();
        shown(app, "PlansFragment");
    }

    @Test
    public void anEndedTrialShowsTheEndTrialScreen() throws Exception {
        Store.businesses.get("1001").put("biz_status", "0");
        MyApp app = ConsoleSteps.openConsole("1001");
        View end = shown(app, "EndTrialFragment");
        assertEquals("Corner Cafe", ((TextView) end.findViewById(R.id.appName)).getText().toString());
        assertEquals(View.GONE, app.findViewById(R.id.toolbar).getVisibility());
        end.findViewById(R.id.choosePlan).performClick();
        shown(app, "PlansFragment");
    }

    @Test
    public void theMenuOpensSettingsPreviewsAndLogsOut() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        shown(app, "ManageFragment");
        app.onOptionsItemSelected(new RoboMenuItem(R.id.generalSettings));
        shown(app, "SettingsFragment");

        BizDataManager.currentBiz = null;
        app.onOptionsItemSelected(new RoboMenuItem(R.id.previewApp));
        passTime(() -> BizDataManager.currentBiz != null);
        assertEquals("1001", BizDataManager.currentBiz.getBizid());

        app.onOptionsItemSelected(new RoboMenuItem(R.id.generalLogout));
        assertTrue(app.isFinishing());
        assertEquals(80, shadowOf(app).getResultCode());
    }

    @Test
    public void customerSearchOpensTheCustomersActions() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        shown(app, "ManageFragment");
        app.findViewById(R.id.fab).performClick();
        ((EditText) app.findViewById(R.id.customerQS)).setText("Ann");
        app.findViewById(R.id.btn_search_customer).performClick();

        View actions = shown(app, "CustomerActionsFragment");
        assertEquals("Ann", ((TextView) actions.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void theQrScannerReturnsTheScannedCode() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        shown(app, "ManageFragment").findViewById(R.id.qr).performClick();
        Intent scan = Screen.nextStarted();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        scanner.handleResult(new Result("COUPON-21", null, null, BarcodeFormat.QR_CODE));
        assertEquals(1, shadowOf(scanner).getResultCode());
        assertEquals("COUPON-21", shadowOf(scanner).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void theScannerWithoutCameraPermissionReturnsThree() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, new Intent()).setup().get();
        scanner.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(3, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void thePopupHostShowsTheFragmentItIsGiven() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        Bundle args = new Bundle();
        args.putString("title", "Connect");
        args.putInt("requestCode", 9);
        args.putString("fragmentTag", "ConnectItemsFragment");
        args.putString("bizid", "1001");
        args.putInt("contentType", 1);
        Intent intent = new Intent(app, AdminPopUpActivity.class).putExtra("bundle", args);
        AdminPopUpActivity popup = Robolectric.buildActivity(AdminPopUpActivity.class, intent).setup().get();
        passTime(() -> popup.getSupportFragmentManager().findFragmentByTag("ConnectItemsFragment") != null);
        popup.getCloseButton().performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void theItemPickerOpenedWithNoSelectionReturnsTheSwitchedItem() throws Exception {
        MyApp app = ConsoleSteps.openConsole("1001");
        Bundle args = new Bundle();
        args.putString("title", "Connect");
        args.putInt("requestCode", 4);
        args.putString("fragmentTag", "ConnectItemsFragment");
        args.putString("bizid", "1001");
        args.putInt("contentType", 1);
        args.putString("contentTypeString", "product");
        Intent intent = new Intent(app, AdminPopUpActivity.class).putExtra("bundle", args);
        AdminPopUpActivity popup = Robolectric.buildActivity(AdminPopUpActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = shown(popup, "ConnectItemsFragment").findViewById(R.id.listBtnList);
        passTime(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.connectSwitch).performClick();
        popup.getOkButton().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertEquals(1, ((java.util.ArrayList<?>) shadowOf(popup).getResultIntent().getSerializableExtra("selectedItems")).size());
    }
}
