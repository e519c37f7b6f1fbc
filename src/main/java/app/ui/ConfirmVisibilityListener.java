/*
 * Shows the MyApp progress indicator and sends deleteClassDate with the name of the owning menu
 * listener's class date. Unlike ConfirmDeleteListener, it leaves the adapter's selectedDate and
 * selectedIndex unchanged.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.ApiClient;

import com.lormeDex.MyApp;

class ConfirmVisibilityListener implements DialogInterface.OnClickListener {
    final DateMenuItemListener owner;

    ConfirmVisibilityListener(DateMenuItemListener owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        ((MyApp) owner.holder.listenerHost.adapter.activity).showProgress("");
        new ApiClient(owner.holder.listenerHost.adapter.activity, owner.holder.listenerHost.adapter).deleteClassDate(owner.holder.classDate.getName());
    }
}
