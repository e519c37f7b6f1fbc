/*
 * Passes the text of an SMS delivered by the Play services SMS Retriever broadcast to the one
 * listener registered through setListener; clearListener removes it.
 */
package com.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * Static and single, so a new setListener call replaces the previous listener.
     */
    private static SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

        // status code 0 means the SMS was retrieved successfully
        if (status.getStatusCode() == 0) {
            String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            // Copied into a local variable so a clearListener call between the null check and the
            // call cannot cause a null dereference.
            SmsListener current = listener;
            if (current != null) {
                current.onSmsReceived(message);
            }
        }
    }

    public static void setListener(SmsListener listener) {
        SmsReceiver.listener = listener;
    }

    public static void clearListener() {
        SmsReceiver.listener = null;
    }

    public interface SmsListener {
        void onSmsReceived(String message);
    }

}
