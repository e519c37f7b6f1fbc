/*
 * Runs on a background thread, asks the server to remove a business, then reports the outcome to
 * the fragment's handler: message 1 with removedId set on success, message 0 with errorMessage set
 * otherwise.
 */
package com.elroZo;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class SettingsUpdateRunnable implements Runnable {
    final ConfirmDialogClickListener owner;

    SettingsUpdateRunnable(ConfirmDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String error = ApiClient.removeBiz(owner.biz.getName(), owner.fragment.getContext());
            // Only the exact reply "ok" counts as success, and each fragment field is written
            // before its message is sent so the handler can read it.
            if (error.equals("ok")) {
                owner.fragment.removedId = owner.biz.getName();
                owner.fragment.handler.sendEmptyMessage(1);
            }
            else {
                owner.fragment.errorMessage=error;
                owner.fragment.handler.sendEmptyMessage(0);
            }
        }
        catch (Exception e) {
            owner.fragment.errorMessage=owner.fragment.getResources().getString(R.string.comunication_error);
            owner.fragment.handler.sendEmptyMessage(0);
        }

    }
}
