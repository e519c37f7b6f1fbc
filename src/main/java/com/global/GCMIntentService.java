/*
 * Receives push-service callbacks and turns each incoming message into a system notification.
 * Registration and unregistration hand the push id and client id to runnables on new threads, so
 * the callback returns at once. An incoming message's "message" extra is split into fields and
 * packed into a Bundle on an Intent for ShortCut, which is shown as a notification that opens that
 * activity. Chat pushes for a chat customer are dropped before display. The sender id comes from
 * the "project_number" preference.
 */
package com.global;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.forms.PhoneParamBuilder;
import app.forms.PushNotificationHelper;

import app.push.gcm.base.PushBaseService;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import com.paptap.pt257911.R;

import java.util.Random;

public class GCMIntentService extends PushBaseService
{
    @Override
    protected void onRegistered(Context context, String push_id)
    {
        String UUID = JsonUtils.getClientId();
        // Registration work runs on a new thread, with a key from JsonUtils.getClientId.
        new Thread(new GcmServiceRunnable(this, push_id, UUID, context)).start();
    }

    @Override
    protected void onUnregistered(Context context, String push_id)
    {
        String UUID = JsonUtils.getClientId();
        // Same hand-off as registration, but to GcmServiceAltRunnable.
        new Thread(new GcmServiceAltRunnable(this, push_id, UUID, context)).start();
    }

    @Override
    protected void onMessage(Context context, Intent intent)
    {
        String message = intent.getStringExtra("message");
        GCMIntentService.generateNotification(context, message);
    }

    @Override
    protected void onError(Context context, String errorId){}

    @Override
    protected String[] getSenderIds(Context context)
    {
        String pn =  (String)AppUtils.getPreference("project_number", 0, this);

        @SuppressWarnings("Java8ArraySetAll")
        String[] array = new String[] {pn};

        return array;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static void generateNotification(Context context, String message)
    {
        Log.e("generateNotification", "here");

        if(message == null) return;

        // Push payload fields are separated by "@@"
        String[] msgSplit = message.split("@@", -1);
        // At least nine fields are required, and with fewer no notification is shown. The -1 limit
        // keeps trailing empty fields, so "a@@b@@c@@d@@e@@f@@g@@h@@" counts as nine fields with an
        // empty ninth.
        if(msgSplit.length < 9) return;
        Bundle data = new Bundle();

        data.putString("biz_name", msgSplit[0]);
        data.putString("biz_id", msgSplit[1]);
        data.putString("message", msgSplit[2]);
        data.putString("push_id", msgSplit[3]);
        data.putString("extra_params", String.format("{\"push_id\":\"%s\"}", msgSplit[3]));
        data.putString("biz_icon", msgSplit[4]);
        data.putString("chat_id", msgSplit[5]);
        data.putString("MenuType", msgSplit[6]);
        data.putString("LayoutID", msgSplit[7]);
        data.putString("CustDeviceId", msgSplit[8]);

        // Fields ten to fourteen are optional. A ten-field payload sets push_type but leaves
        // external_id, mod_id, level and fragment_to_open out of the Bundle.
        if(msgSplit.length > 9) data.putString("push_type", msgSplit[9]);
        if(msgSplit.length > 10) data.putString("external_id", msgSplit[10]);
        if(msgSplit.length > 11) data.putString("mod_id", msgSplit[11]);
        if(msgSplit.length > 12) data.putString("level", msgSplit[12]);
        if(msgSplit.length > 13) data.putString("fragment_to_open", msgSplit[13]);

        AppUtils.savePreference("CustDeviceId", msgSplit[8], context);

        Intent intent = new Intent(context, ShortCut.class);
        intent.putExtras(data);
        // A context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK to start one; the two
        // clear flags make ShortCut replace whatever task is open.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A unique action makes each Intent distinct for PendingIntent matching. Without it,
        // FLAG_UPDATE_CURRENT with request code 0 would overwrite the extras of an earlier
        // notification's intent.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        // A chat_id of "0" marks a non-chat push, whose delivery is reported. Any other value is a
        // chat push, which is suppressed when isChatCustomer returns true.
        if(!msgSplit[5].equals("0"))
        {
            PhoneParamBuilder paramBuilder = new PhoneParamBuilder();
            if(PushNotificationHelper.isChatCustomer(data)) return;
        }

        else PushNotificationHelper.reportPushDelivery(data);

        Bitmap notifIcon = PushNotificationHelper.loadNotificationIcon(data);
        int buildVersion = Build.VERSION.SDK_INT;
        // A random id keeps each notification from replacing an earlier one.
        int messageID = new Random().nextInt(Integer.MAX_VALUE);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Jelly Bean on, the framework builder is used, which supports setPriority; older
        // versions fall back to the compat builder.
        if(buildVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            Notification.Builder mBuilderN = new Notification.Builder(context);

            mBuilderN.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.push_icon)
                    .setLargeIcon(notifIcon)
                    .setTicker(String.format("Message from %s", msgSplit[0]))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(msgSplit[0])
                    .setContentText(msgSplit[2])
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_SOUND);

            mNotificationManager.notify(messageID, mBuilderN.build());
        }

        else
        {
            NotificationCompat.Builder mBuilderO = new NotificationCompat.Builder(context);

            mBuilderO.setContentIntent(pendingIntent);
            mBuilderO.setSmallIcon(R.drawable.push_icon);
            mBuilderO.setLargeIcon(notifIcon);
            mBuilderO.setTicker(String.format("Message from %s", msgSplit[0]));
            mBuilderO.setWhen(System.currentTimeMillis());
            mBuilderO.setAutoCancel(true);
            mBuilderO.setContentTitle(msgSplit[0]);
            mBuilderO.setContentText((CharSequence) msgSplit[2]);
            mBuilderO.setDefaults(Notification.PRIORITY_HIGH);

            mNotificationManager.notify(messageID, mBuilderO.build());
        }
    }
}
