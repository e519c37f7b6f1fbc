/*
 * Loads business data for the app's SKU, parsed as an int, on the running thread, then posts
 * ScrollRefreshRunnable to the UI thread.
 */
package com.lormeDex;

import app.forms.LevelParser;

class ServerSyncRunnable implements Runnable {
    final MyApp app;

    ServerSyncRunnable(MyApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        LevelParser.loadBizData(Integer.parseInt(this.app.appData.getSku()));
        this.app.runOnUiThread(new ScrollRefreshRunnable(this));
    }
}
