/*
 * Handles the yes button for deleting a class whose modules' getOrder values sum above zero. Its
 * body matches ConfirmDeleteClassListener: it stores the class and position on the adapter, shows
 * progress, and sends deleteClass with the class version.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.ApiClient;

import com.lormeDex.MyApp;

class ConfirmDeleteParticipantsListener implements DialogInterface.OnClickListener {
    final ClassActionsMenuListener parent;

    ConfirmDeleteParticipantsListener(ClassActionsMenuListener parent) {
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
