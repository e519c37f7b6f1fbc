/*
 * Runs on a worker thread to fetch a pack's data and app list and fill the configuration, font and
 * apps on the owning PackList. It then reports to the handler: message 1 on success, or message 0
 * with errorMessage set on any exception.
 */
package com.pack;

import android.graphics.Typeface;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class LoadDataTask implements Runnable {

    final PackList activity;

    LoadDataTask(PackList activity){
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            // setData must come before the font lookup, because the font file name comes from the
            // static settings it fills.
            this.activity.packs = ApiClient.getPackData(activity.packId, activity);
            this.activity.config.setData(this.activity.packs, activity);
            this.activity.appFont = Typeface.createFromAsset(activity.getAssets(),
                    String.format("fonts/%s",PackConfig.PackSettings.getFont()));

            this.activity.apps= ApiClient.getPackApps(activity.packId, activity);

            this.activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {

            this.activity.errorMessage = this.activity.getResources().getString(R.string.comunication_error);
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
