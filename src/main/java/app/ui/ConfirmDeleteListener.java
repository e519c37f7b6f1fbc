/*
 * Runs when the date delete dialog is accepted. It stores the class date and its position as the
 * adapter's selectedDate and selectedIndex, shows progress, and asks ApiClient to delete the date
 * by its name.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.ApiClient;

import com.lormeDex.MyApp;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DateMenuItemListener owner;

    ConfirmDeleteListener(DateMenuItemListener owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        ClassDateMenuListener menuListener = owner.holder;
        // The selection is stored before the request starts; the same adapter is passed to
        // ApiClient.
        menuListener.listenerHost.adapter.selectedDate = menuListener.classDate;
        menuListener.listenerHost.adapter.selectedIndex = menuListener.position;

        ((MyApp)menuListener.listenerHost.adapter.activity).showProgress("");
        new ApiClient(menuListener.listenerHost.adapter.activity, menuListener.listenerHost.adapter).deleteClassDate(menuListener.classDate.getName());
    }
}
