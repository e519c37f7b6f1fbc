/*
 * Runnable run on behalf of a repeating task that signals the chat fragment when a network is
 * available.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;

import devTools.AppUtils;

class NetworkCheckTask implements Runnable {
    final RepeatingTask owner;

    NetworkCheckTask(RepeatingTask repeatingTask) {
        this.owner = repeatingTask;
    }

    @SuppressLint({"FloatMath"})
    public void run() {
        try {
            if (AppUtils.isNetworkAvailable(this.owner.chatFragment.activity)) {
                // Message 2 is sent only when the network check passes. When it fails, or throws,
                // nothing is sent.
                this.owner.chatFragment.handler3.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
