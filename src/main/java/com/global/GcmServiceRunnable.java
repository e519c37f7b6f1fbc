/*
 * When run, this sends the push id and device key through ApiClient.postGcmRequest. An IOException
 * is printed and swallowed, while any other exception propagates to the thread that runs it.
 */
package com.global;

import android.content.Context;

import devTools.ApiClient;

import java.io.IOException;

class GcmServiceRunnable implements Runnable {

    final GCMIntentService service;
    final String pushId;
    final String deviceKey;
    final Context context;

    GcmServiceRunnable(GCMIntentService service, String pushId, String deviceKey, Context ctx) {
        this.service = service;
        this.pushId = pushId;
        this.deviceKey = deviceKey;
        this.context = ctx;
    }

    @Override
    public void run() {
        try {
            ApiClient.postGcmRequest(pushId, deviceKey, context);
        }
        catch(IOException exception) {
            exception.printStackTrace();
        }
    }
}
