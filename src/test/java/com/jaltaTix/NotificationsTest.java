package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTNotificationObject;
import com.global.MyFirebaseMessagingService;
import com.global.PaptapApplication;
import com.google.firebase.messaging.RemoteMessage;
import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;
import testing.Wait;

/** Pushes: the messaging service's badges and notifications, "not now", and the notification lists. */
@RunWith(AppRunner.class)
public class NotificationsTest {
    @Before
    public void seed() throws Exception {
        JSONObject seed = ModulesHost.seed();
        for (String[] p : new String[][]{{"301", "Happy hour at five"}, {"302", "New pastries"}}) {
            ModulesHost.add(seed, "pushes", new JSONObject().put("push_id", p[0]).put("push_mod_id", "0").put("push_html", "")
                    .put("push_message", p[1]).put("push_open_time", "").put("push_sent_time", "1893456000").put("push_in_server", "true")
                    .put("push_header", "Corner Cafe").put("push_type", "1").put("push_external_id", "0").put("push_level", "1")
                    .put("push_view_android", "").put("push_source", "biz"));
        }
        ModulesHost.load(seed);
    }

    private static RemoteMessage push(String type, String message, String extraParams) {
        Bundle data = new Bundle();
        data.putString("push_type", type);
        data.putString("biz_id", "1001");
        data.putString("biz_name", "Corner Cafe");
        data.putString("push_message", message);
        data.putString("extra_params", extraParams);
        return new RemoteMessage(data);
    }

    @Test
    public void aPushBecomesABadgeAndANotificationThatNotNowRemoves() throws Exception {
        ModulesHost.start();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("1", "Happy hour at five", "{\"push_id\":\"301\"}"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Corner Cafe", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Happy hour at five", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", BizDataManager.currentCustomer.getBadges().get("notifications"));
        Wait.until(() -> {
            try {
                return ModulesHost.row("pushes", 0).optString("delivered").equals("1");
            } catch (Exception e) {
                return false;
            }
        });

        shown.actions[1].actionIntent.send();
        Wait.until(() -> shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aPushWithoutExtraParamsStillBecomesANotification() throws Exception {
        ModulesHost.start();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(push("1", "New pastries", null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("New pastries", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aChatPushCountsOnTheChatBadgeAndLoadsTheMessages() throws Exception {
        JSONObject seed = ModulesHost.seed();
        ModulesHost.add(seed, "chat", new JSONObject().put("id", "700").put("custid", "41").put("message", "Your table is ready")
                .put("direction", "0").put("time", "1893456000"));
        ModulesHost.load(seed);
        ModulesHost.start();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("7", "Your table is ready", "{\"chat_id\":\"5\",\"customer_device_id\":\"41\"}"));
        assertEquals("1", BizDataManager.currentCustomer.getBadges().get("chat"));
        Wait.until(() -> app.forms.PhoneParamBuilder.getMessages("1001", "41").size() == 1);
        assertEquals("Your table is ready", app.forms.PhoneParamBuilder.getMessages("1001", "41").get(0).getText());
    }

    @Test
    public void aTappedChatPushOpensTheChat() throws Exception {
        JSONObject seed = ModulesHost.seed();
        ModulesHost.add(seed, "modules", HarborBakeryHost.module(9, "7", "Ask the barista", "Chat"));
        ModulesHost.load(seed);
        ModulesHost.start();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(push("7", "Oat milk is back", "{\"biz_id\":\"1001\",\"chat_id\":\"9\",\"customer_device_id\":\"41\"}"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(com.global.ShortCut.class, shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent()).setup();
        HomeActivity pushed = testing.Screen.open(testing.Screen.nextStarted());
        Wait.until(() -> pushed.getSupportFragmentManager().findFragmentByTag("Chat") instanceof ChatFragment);
    }

    @Test
    public void myNotificationsAndThePushScreenListTheBusinesssPushes() throws Exception {
        HomeActivity home = ModulesHost.start();
        Fragment list = ModulesHost.show(home, "My_Notifications", "1", "0");
        RecyclerView rows = list.getView().findViewById(R.id.listBtnList);
        Wait.until(() -> PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class).count() == 2
                || ((NotificationsFragment) list).notifications.size() == 2);
        assertEquals(2, ((NotificationsFragment) list).notifications.size());

        Wait.until(() -> PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class).count() == 2);
        Fragment push = ModulesHost.show(home, "Push", "1", "0");
        assertEquals(2, ((RecyclerView) push.getView().findViewById(R.id.listBtnList)).getAdapter().getItemCount());
    }
}
