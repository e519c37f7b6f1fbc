/*
 * Reacts to an employee-list action by its result code. A code of -1 shows a deleted snackbar, -2
 * shows an error toast, and any other code opens EditEmployeeFragment for the given item.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.EmployeeAdapter;
import com.biz.dataManagement.BBBookingSettings;
import com.paptap.pt257911.R;
import devTools.AppUtils;

class EmployeeResultCallback implements EmployeeAdapter.EmployeeActionListener {
    final EmployeeListFragment owner;


    EmployeeResultCallback(EmployeeListFragment agent) {
        owner = agent;

    }

    @Override
    public void onAction(BBBookingSettings item, int resultCode, String response) {

        // Only -1 and -2 are treated as outcomes; a code such as 0 falls through to editing.
        if (resultCode == -1) {

            AppUtils.showSnackbar(owner.rootView, owner.getResources().getString(R.string.employee_deleted));
        } else if (resultCode == -2) {

            // An unknown resource name makes getIdentifier return 0; the response is then shown as it is.
            int resID = owner.getActivity().getResources().getIdentifier(response, "string", owner.getActivity().getPackageName());

            AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.rootView.findViewById(R.id.custom_toast_layout_id),
                    resID != 0 ? owner.getResources().getString(resID) : response, "error", false);

        } else {
            // Same bundle keys as the add flow, but it carries the existing item and the edit
            // title.
            Bundle bundle = new Bundle();
            bundle.putString("title", owner.getActivity().getResources().getString(R.string.edit_employee));
            bundle.putSerializable("employee_data", item);
            ((MyApp) owner.getActivity()).showFragment("EditEmployeeFragment", true, bundle);
        }

    }
}
