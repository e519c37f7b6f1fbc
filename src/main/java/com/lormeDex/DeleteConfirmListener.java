/*
 * Handles the yes button of the delete confirmation dialog. It shows the activity's progress
 * indicator, then asks the owning fragment's presenter to delete the comma-joined level numbers in
 * selectedIds under the fragment's modId.
 */
package com.lormeDex;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final String selectedIds;
    final DeleteSelectedMenuListener owner;
    DeleteConfirmListener(DeleteSelectedMenuListener owner, String selectedIds){
        this.owner = owner;
        this.selectedIds = selectedIds;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MyApp) owner.fragment.getActivity()).showProgress("");
        owner.fragment.presenter.deleteLevels(selectedIds, owner.fragment.modId);

    }
}
