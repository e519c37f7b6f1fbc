package com.global;

import android.app.Activity;

import devTools.ApiClient;

class FetchCodeRunnable implements Runnable {
    final FacebookManager manager;
    final Activity activity;

    FetchCodeRunnable(FacebookManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * Meant for a worker thread. If the request throws or the reply is not an integer, -1 is sent,
     * which the handler takes as the error code.
     */
    @Override
    public void run() {
        try {
            int code = Integer.parseInt(ApiClient.requestLoginCode(FacebookManager.store.getState(), FacebookManager.store.getCity(), "0", this.activity, FacebookManager.store.getTitle()));
            this.manager.handler.sendEmptyMessage(code);
        }
        catch(Exception exception) {
            exception.printStackTrace();
            this.manager.handler.sendEmptyMessage(-1);
        }
    }
}
