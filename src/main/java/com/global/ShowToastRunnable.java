/*
 * UI-thread failure path of the Twitter login that cancels the progress dialog, shows the error
 * message as a short toast and closes the login activity.
 */
package com.global;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final String message;
    final RequestTokenRunnable owner;

    ShowToastRunnable(RequestTokenRunnable owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        owner.activity.progressDialog.cancel();
        Toast toast = Toast.makeText(owner.activity, message.toString(), Toast.LENGTH_SHORT);
        toast.show();
        owner.activity.finish();
    }
}
