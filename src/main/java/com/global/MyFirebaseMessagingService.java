/*
 * Handles incoming Firebase data messages by turning each payload into a Bundle, raising a badge
 * count, telling an optional static PushListener and posting a system notification that opens
 * ShortCut. Pushes of type 6 or 28 go only to a registered listener and get no notification. Chat
 * pushes that carry a non-zero chat_id fetch the latest messages and show no notification while a
 * chat screen is open. New Firebase tokens go to the listener as type 672. The service is also the
 * HTTP listener that PhoneParamBuilder.fetchMessages receives, and onResult saves the message rows
 * it returns for the current business.
 */
package com.global;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.forms.BadgeHelper;
import app.forms.PhoneParamBuilder;
import app.forms.PushNotificationHelper;

import com.jaltaTix.ChatFragment;
import com.biz.dataManagement.BizDataManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import enums.UserType;

import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements HttpRequestTask.HttpResponseListener {
    public interface PushListener {
        void onPush(int type, String body);
    }

    /**
     * A single static listener is shared by all instances and holds only the most recent
     * registration. Each caller copies it into a local variable before the null check, so a
     * concurrent clearListener cannot null it between that check and the call.
     */
    private static PushListener listener;
    public static void setListener(PushListener l) {
        listener = l;
    }
    public static void clearListener() {
        listener = null;
    }

    public MyFirebaseMessagingService() {}

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Log.d("MyFirebaseMsgService", "From: " + from);

        Log.e("generateNotification", "here");

        if (remoteMessage == null)
            return;

        Map<String,String> data = remoteMessage.getData();

        // A missing or non-numeric push_type makes Integer.valueOf throw NumberFormatException, so
        // the message is dropped before any badge or notification is handled.
        int notificationType = Integer.valueOf(data.get("push_type"));
        String deviceId = data.get("customer_device");
        String biz_id=data.get("biz_id");
        String extraParams=data.get("extra_params");

        String badgeEnum = "";
        // This bundle becomes the extras of the ShortCut intent and is also what
        // PushNotificationHelper receives for delivery reports and the icon lookup.
        Bundle pushBundle = new Bundle();
        pushBundle.putString("biz_name", data.get("biz_name"));
        pushBundle.putString("biz_id", biz_id);
        pushBundle.putString("biz_icon", data.get("biz_icon"));
        pushBundle.putString("biz_layout_id", data.get("biz_layout_id"));
        pushBundle.putString("biz_mainscreen_structure", data.get("biz_mainscreen_structure"));
        pushBundle.putString("customer_device", deviceId);
        pushBundle.putString("push_type", notificationType + "");
        pushBundle.putString("message", data.get("push_message"));
        pushBundle.putString("extra_params", extraParams);

        // A registered listener handles these pushes itself, so no notification is shown
        PushListener pushListener = listener;
        if ((notificationType == 6 || notificationType == 28) && pushListener != null) {
            pushListener.onPush(notificationType, data.get("push_message"));
            PushNotificationHelper.reportPushDelivery(pushBundle);
            try {
                // Delivery has already been reported at this point. If extra_params has no
                // push_id, getString throws and only the opened-mark is skipped.
                JSONObject extras=new JSONObject(extraParams != null ? extraParams : "{}");
                String pnid=extras.getString("push_id");
                PushNotificationHelper.markPushOpened(pnid);
            }catch (JSONException ex){
                ex.printStackTrace();
            }


            return;
        }

        // Chat pushes raise the chat badge, but they leave badgeEnum empty in the bundle, unlike
        // the other types.
        if (notificationType == 7) {
            BadgeHelper.incrementBadge("chat");
            if (pushListener != null)
                pushListener.onPush(7, "chat");
        } else {
            // The switch maps a push type to a badge name, for example 11 to appointments, 13 to
            // benefits and 14 to orders. Types not listed here leave badgeEnum as "" and raise no
            // badge, but they still produce a notification. Type 28 only gets this far when no
            // listener is registered.
            switch (notificationType) {
                case 1:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 2:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 3:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 4:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;

                case 5:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;

                case 28:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;

                case 31:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;

                case 11:
                    badgeEnum = "appointments";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 12:
                    badgeEnum = "notifications";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 13:
                    badgeEnum = "benefits";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 14:
                    badgeEnum = "orders";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 15:
                    badgeEnum = "requests";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;
                case 16:
                    badgeEnum = "documents";
                    BadgeHelper.incrementBadge(badgeEnum);
                    break;

            }
            pushBundle.putString("badgeEnum", badgeEnum);

            if (pushListener != null)
                pushListener.onPush(notificationType, badgeEnum);
        }

        // The last device id received is kept in preferences under CustDeviceId.
        if (deviceId != null)
            AppUtils.savePreference("CustDeviceId", deviceId,this.getBaseContext());

        Intent intent = new Intent(this.getBaseContext(), ShortCut.class);
        intent.putExtras(pushBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A timestamped action makes each intent differ under Intent.filterEquals, so
        // PendingIntent.getActivity with request code 0 creates a new PendingIntent instead of
        // updating the extras of one posted earlier.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        Random generator = new Random();
        // The same random value is used as the notification id and as the id extra, which lets the
        // notNow receiver cancel exactly this notification.
        final int random = generator.nextInt(Integer.MAX_VALUE);
        intent.putExtra("id", random);


        try {
            JSONObject extraParamsJson = new JSONObject(extraParams != null ? extraParams : "{}");
            // A chat_id of "0", or none at all, is treated as a normal push and only its delivery
            // is reported. A real chat id triggers a message fetch instead, preferring
            // customer_device_id from extra_params over the customer_device value in the payload.
            if (extraParamsJson.has("chat_id")) {
                if (!extraParamsJson.getString("chat_id").equals("0")) {
                    if (extraParamsJson.has("customer_device_id")) {
                        PhoneParamBuilder.fetchMessages(MyFirebaseMessagingService.this, PhoneParamBuilder.getLastMessageId(biz_id, extraParamsJson.getString("customer_device_id")), biz_id, extraParamsJson.getString("customer_device_id") , false, false, false, getClass().getSimpleName());
                    }
                    else{
                        PhoneParamBuilder.fetchMessages(MyFirebaseMessagingService.this, PhoneParamBuilder.getLastMessageId(biz_id, deviceId), biz_id, deviceId, false, false, false, getClass().getSimpleName());
                    }
                    // An open chat screen shows the message itself
                    if (ChatFragment.active || com.lormeDex.ChatFragment.isChatOpen)
                        return;
                } else {
                    PushNotificationHelper.reportPushDelivery(pushBundle);
                }
            } else {
                PushNotificationHelper.reportPushDelivery(pushBundle);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        Bitmap icon = PushNotificationHelper.loadNotificationIcon(pushBundle);

        int currentapiVersion = Build.VERSION.SDK_INT;

        PendingIntent pendingIntent = PendingIntent.getActivity(this.getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) this.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);



        // On API 25 and below, the notification is built with the platform builder and no channel.
        // From API 26 on, a channel is required.
        if(currentapiVersion <= android.os.Build.VERSION_CODES.N_MR1){
            Notification.Builder notificationBuilder = new Notification.Builder(this.getBaseContext());
            notificationBuilder
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.push_icon)
                    .setLargeIcon(icon)
                    .setTicker(String.format("Message from %s", data.get("biz_name")))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(data.get("biz_name"))
                    .setContentText(data.get("push_message"))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL);
            notificationManager.notify(random, notificationBuilder.build());
        }else{

            String NOTIFICATION_CHANNEL_ID = "bobile_channel";
            String channelName = "app_channel";

            // createNotificationChannel with an id that already exists does not create a second
            // channel, so running this on every push keeps a single channel.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            chan.setDescription(channelName);
            notificationManager.createNotificationChannel(chan);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.getBaseContext(), NOTIFICATION_CHANNEL_ID);


             PendingIntent notNowPendingIntent;

            // The notNow button sends a broadcast to CancelNotificationReceiver carrying the
            // notification id, with its own timestamped action so every notification gets its own
            // PendingIntent.
            Intent notNowReceive = new Intent(this, CancelNotificationReceiver.class);
            notNowReceive.setAction("notNow" + Long.toString(System.currentTimeMillis()));
            notNowReceive.putExtra("id", random);
            notNowPendingIntent =   PendingIntent.getBroadcast(this, 0, notNowReceive, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Action notNowAction = new NotificationCompat.Action(0, getString(R.string.menu_label_409), notNowPendingIntent);

            notificationBuilder
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.push_icon)
                    .setLargeIcon(icon)
                    .setTicker(String.format("Message from %s", data.get("biz_name")))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setContentTitle(data.get("biz_name"))
                    .setContentText(data.get("push_message"))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(5)
                    .addAction(0,MyFirebaseMessagingService.this.getResources().getString(R.string.menu_label_137),pendingIntent)
                    .addAction(notNowAction);
            notificationManager.notify(random, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Token refreshes reach the app only through the listener, tagged with type 672. If no
        // listener is registered, the token is not passed on from here.
        PushListener pushListener = listener;
        if (pushListener != null)
            pushListener.onPush(672, token);
    }
    @Override
    public void onResult(int requestNumber,  String result) {
        // Only request 662 is handled. An empty result is ignored, and a malformed response is
        // printed and dropped without saving anything.
        if (requestNumber == 662) {
            if (!result.equals("")) {
                try {

                    JSONObject leagues = new JSONObject(result);
                    JSONArray businessLogs = leagues.getJSONObject("responseData").getJSONArray("rows");

                    PhoneParamBuilder.saveMessages(BizDataManager.currentBiz.getBizid(), businessLogs);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
