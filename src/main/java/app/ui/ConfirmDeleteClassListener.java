/*
 * Runs when the plain delete confirmation is accepted. It records the class and its row position
 * on the adapter, shows the MyApp progress indicator with an empty message, and then sends
 * deleteClass with the class's version.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.ApiClient;

import com.lormeDex.MyApp;

class ConfirmDeleteClassListener implements DialogInterface.OnClickListener {
    final ClassActionsMenuListener parent;

    ConfirmDeleteClassListener(ClassActionsMenuListener parent) {
        this.parent = parent;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        ClassMenuClickListener clickListener = parent.owner;
        clickListener.owner.adapter.selectedClass = clickListener.classData;
        clickListener.owner.adapter.selectedPosition = clickListener.position;

        ((MyApp)clickListener.owner.adapter.activity).showProgress("");
        new ApiClient(clickListener.owner.adapter.activity, clickListener.owner.adapter).deleteClass(clickListener.classData.getVersion());
    }
}
