/*
 * Handles actions reported by the attribute list. On an error it shows a toast; otherwise it
 * records the chosen attribute and its index on the fragment, then reacts to deletes and edit
 * requests.
 */
package com.lormeDex;

import android.view.ViewGroup;

import app.ui.AttributeAdapter;
import com.biz.dataManagement.DataCategory;
import com.paptap.pt257911.R;
import devTools.AppUtils;

//callback that is notified by the attribute adapter
class AttributeEditCallback implements AttributeAdapter.AttributeActionListener {

    final AttributeEditorFragment fragment;

    AttributeEditCallback(AttributeEditorFragment af){
        fragment = af;
    }

    @Override
    public void onAttributeAction(DataCategory item, int position, String action) {

        if (position == -1) {
            //on error the action holds the name of the message's string resource
            int resID = fragment.getActivity().getResources().getIdentifier(action, "string", fragment.getActivity().getPackageName());
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException.
            AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(resID), "error",false);
        } else {
            // These are stored before the action is handled so the fragment knows which item and
            // row the delete or edit concerns.
            fragment.currentAttribute = item;
            fragment.editIndex= position;

            if (action.equals("deleted")) AppUtils.showSnackbar(fragment.rootView, fragment.getResources().getString(R.string.attribute_deleted));


            // Any other action only updates the stored selection.
            if (action.equals("editAttribute")) {
                fragment.showAttributePopup(item);
            }
        }
    }
}
