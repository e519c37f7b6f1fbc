/*
 * Handles action results for ServiceListFragment's service items by action code. -1 reports a
 * deleted service in a snackbar, -2 shows an error toast, and any other code opens
 * EditServiceFragment for that item.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.ItemListAdapter;
import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

class ServiceActionListener implements ItemListAdapter.ItemActionListener {
    final ServiceListFragment owner;

    ServiceActionListener(ServiceListFragment serviceListFragment) {
        owner = serviceListFragment;
    }

    @Override
    public void onActionResult(EmployeeListData item, int action, String message) {
        if (action == -1) {
            devTools.AppUtils.showSnackbar(owner.rootView, owner.getResources().getString(R.string.service_deleted));
        } else if (action == -2) {
            // The message is a string resource name, looked up in the app package before it is
            // shown.
            devTools.AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.rootView.findViewById(R.id.custom_toast_layout_id),
                    owner.getResources().getString(
                            owner.getActivity().getResources().getIdentifier(message, "string",
                                    owner.getActivity().getPackageName())
                    ), "error", false);
        } else {
            // The edit screen gets the item under "service_data" and an edit-service title.
            Bundle bundle = new Bundle();
            bundle.putString("title", owner.getActivity().getResources().getString(R.string.edit_service));
            bundle.putSerializable("service_data", item);
            ((MyApp) owner.getActivity()).showFragment("EditServiceFragment", true, bundle);
        }
    }
}
