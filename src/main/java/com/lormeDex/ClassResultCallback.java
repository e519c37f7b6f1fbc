/*
 * Reacts to ClassAdapter results for the class list. The result code chooses among three outcomes:
 * reloading the list after a delete, showing an error toast, or opening ClassFragment to edit the
 * given class.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.ClassAdapter;
import com.biz.dataManagement.BizConfig2;
import com.paptap.pt257911.R;
import devTools.AppUtils;

class ClassResultCallback implements ClassAdapter.ClassActionListener {
    final ClassesFragment owner;

    ClassResultCallback(ClassesFragment classListFragment) {
        this.owner = classListFragment;
    }

    @Override
    public void onClassAction(BizConfig2 classData, int resultCode, String errorMessage) {
        // -1 reloads the list and shows the class-deleted snackbar.
        if (resultCode == -1) {
            owner.reloadClasses();
            AppUtils.showSnackbar(owner.rootView, owner.getResources().getString(R.string.class_deleted));
        } else if (resultCode == -2) {
            // The error message is the name of a string resource
            int resourceName = owner.getActivity().getResources().getIdentifier(errorMessage, "string", owner.getActivity().getPackageName());
            AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.rootView.findViewById(R.id.custom_toast_layout_id), owner.getResources().getString(resourceName), "error", false);
        } else if (resultCode == -3) {
            AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.rootView.findViewById(R.id.custom_toast_layout_id), owner.getResources().getString(R.string.cant_delete_class), "error", false);
        } else {
            // Any other code, including non-negative ones, opens ClassFragment with the class
            // under "class_data" and no "title", unlike the add path in AddClassClickListener.
            Bundle b = new Bundle();
            b.putSerializable("class_data", classData);
            ((MyApp) owner.getActivity()).showFragment("ClassFragment", true, b);
        }
    }
}
