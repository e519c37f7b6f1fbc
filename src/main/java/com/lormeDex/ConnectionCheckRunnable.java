package com.lormeDex;

import android.annotation.SuppressLint;

/**
 * Periodic connectivity check that triggers a refresh.
 */
class ConnectionCheckRunnable implements Runnable {
    final RefreshTicker owner;

    ConnectionCheckRunnable(RefreshTicker refreshTicker) {
        owner = refreshTicker;
    }

    @Override
    @SuppressLint({"FloatMath"})
    public void run() {
        try {
            // Sends message 1 to the message handler only when online. An offline run does
            // nothing, and any exception is only logged.
            if (devTools.AppUtils.isNetworkAvailable(owner.owner.getContext())) {
                owner.owner.messageHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
