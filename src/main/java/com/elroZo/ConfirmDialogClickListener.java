/*
 * Handles the confirm button of a removal dialog. It shows the activity's loading indicator,
 * closes the dialog, then starts a background thread running SettingsUpdateRunnable, which reads
 * this object's fragment and biz fields.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.view.View;

import com.biz.dataManagement.Restaurant;

class ConfirmDialogClickListener implements View.OnClickListener {
    final SearchFragment2 fragment;
    final Restaurant biz;
    final AlertDialog dialog;

    ConfirmDialogClickListener(final SearchFragment2 fragment,
                               final AlertDialog dialog,
                               final Restaurant biz) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.biz = biz;
    }

    @Override
    public void onClick(View v) {
        ((MarketActivity)fragment.getActivity()).showLoading();
        dialog.dismiss();
        new Thread(new SettingsUpdateRunnable(this)).start();
    }
}
