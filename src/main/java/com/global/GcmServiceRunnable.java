package com.global;

import android.content.Context;

import devTools.ApiClient;

import java.io.IOException;

class GcmServiceRunnable implements Runnable {

    final GCMIntentService service;
    final String firstArg;
    final String secondArg;
    final Context context;

    GcmServiceRunnable(GCMIntentService service, String val1, String val2, Context ctx) {
        this.service = service;
        this.firstArg = val1;
        this.secondArg = val2;
        this.context = ctx;
    }

    /**
     * Meant for a worker thread. An IOException is only printed; nothing is retried or reported.
     */
    @Override
    public void run() {
        try {
            ApiClient.postGcmRequest(firstArg, secondArg, context);
        }
        catch(IOException exception) {
            exception.printStackTrace();
        }
    }
}
