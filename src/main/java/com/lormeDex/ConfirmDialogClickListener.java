package com.lormeDex;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final CustomerListFragment owner;
    final View view;

    ConfirmDialogClickListener(CustomerListFragment owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view stops taking clicks, and isSaving is set before loadCustomers runs.
        view.setClickable(false);
        owner.isSaving = true;

        owner.loadCustomers();
    }
}
