/*
 * Handles the delete menu item on the photo picker. It collects the level numbers of every
 * selected level in the fragment and joins them with commas. When at least one level is selected,
 * it opens a yes/no confirmation dialog whose yes button hands those ids to DeleteConfirmListener.
 * When none is selected, it shows an error toast asking the user to select photos.
 */
package com.lormeDex;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.LinkedList;
import java.util.List;

class DeleteSelectedMenuListener implements MenuItem.OnMenuItemClickListener {
    final PhotoPickFragment fragment;
    DeleteSelectedMenuListener(PhotoPickFragment fragment){
        this.fragment = fragment;
    }
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onMenuItemClick(MenuItem item) {
        String confirmStr;
        int positiveBtnOpt, negativeBtnOpt;
        List<String> selListId = new LinkedList<String>();
        boolean hasSelected = false;

        // Walks fragment.levels in list order, so the ids keep that order; for example, selected
        // levels 3 and 7 give the string "3,7".
        for (PTBizLevelData levelData : fragment.levels) {
            if (levelData.isSelected()) {
                selListId.add(String.valueOf(levelData.getLdLevelNo()));
                hasSelected = true;
            }
        }

        // hasSelected is true exactly when selListId is non-empty, so an empty selection never
        // opens the dialog.
        if (hasSelected) {
            String selItemIdStr = AppUtils.join(selListId, ",");
            //popup confirm if they really want to delete these items
            confirmStr = fragment.getActivity().getResources().getString(R.string.confirm_delete_photos);
            positiveBtnOpt = android.R.string.yes;
            negativeBtnOpt = android.R.string.no;
            String selectedIds = selItemIdStr;
            // The no button has a null listener, so pressing it only dismisses the dialog and
            // deletes nothing.
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(fragment.getActivity().getResources().getString(R.string.delete_photos))
                    .setMessage(confirmStr)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(positiveBtnOpt, new DeleteConfirmListener(this,selectedIds))
                    .setNegativeButton(negativeBtnOpt, null).show();
        } else {
            AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(R.string.select_photos), "error", false);
        }
        // Returns false, so the click is not reported as consumed and the normal menu handling
        // still runs.
        return false;
    }
}
