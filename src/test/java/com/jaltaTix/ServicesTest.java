package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.global.GCMIntentService;
import com.global.LocationService;
import com.global.SmsReceiver;
import com.google.android.gms.common.api.Status;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** The services and receivers, started the way Android starts them. */
@RunWith(AppRunner.class)
public class ServicesTest {
    private Application app;

    @Before
    public void seed() throws Exception {
        ModulesHost.load(ModulesHost.seed());
        app = RuntimeEnvironment.getApplication();
    }

    private static String customer41() {
        Map<?, ?> customers = Store.customers;
        Object c = customers.get("41");
        return String.valueOf(c);
    }

    @Test
    public void theLocationServiceSendsNewFixesToTheServer() throws Exception {
        ModulesHost.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class)).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-74.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Wait.until(() -> customer41().contains("\"cust_lat\":\"40.5\""));
        assertTrue(customer41().contains("\"cust_lng\":\"-74.25\""));
    }

    @Test
    public void gcmRegistrationKeepsTheDeviceAndAMessageBecomesANotification() throws Exception {
        ModulesHost.start();
        Intent registration = new Intent(GCMIntentService.ACTION_REGISTRATION).putExtra("registration_id", "token-77");
        Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
        Wait.until(() -> Store.devices.toString().contains("token-77"));

        Intent message = new Intent(GCMIntentService.ACTION_RECEIVE)
                .putExtra("message", "Corner Cafe@@1001@@Fresh bread at noon@@0@@@@0@@1@@1@@dev-1");
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Corner Cafe", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh bread at noon", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aGcmMessageWithAnEmptyLastFieldBecomesANotification() throws Exception {
        ModulesHost.start();
        Intent message = new Intent(GCMIntentService.ACTION_RECEIVE)
                .putExtra("message", "Corner Cafe@@1001@@Fresh bread at noon@@0@@@@0@@1@@1@@");
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theSmsRetrieverHandsTheMessageToTheListener() {
        AtomicReference<String> got = new AtomicReference<>();
        SmsReceiver.setListener(got::set);
        app.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").setPackage(app.getPackageName())
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your code is 4321"));
        Wait.until(() -> got.get() != null);
        assertEquals("Your code is 4321", got.get());
    }

    @Test
    public void aFailedApkDownloadIsReported() throws Exception {
        HomeActivity home = ModulesHost.start();
        AppUtils.savePreference("apkUpdateUrl", "https://static.acmecloud.example/apk/app-2.apk");
        home.downloadApkUpdate();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) id++;
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.download_error)));
    }
}
