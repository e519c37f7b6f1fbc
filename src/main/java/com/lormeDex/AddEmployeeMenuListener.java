/*
 * Opens the employee editor in add mode from a menu click: a new, empty BBBookingSettings and the
 * add-employee title go into a bundle that the activity's showFragment passes to
 * EditEmployeeFragment.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.BBBookingSettings;
import com.paptap.pt257911.R;

class AddEmployeeMenuListener implements MenuItem.OnMenuItemClickListener {
    final EmployeeListFragment owner;


    AddEmployeeMenuListener(EmployeeListFragment agent) {
        owner = agent;

    }

    // Handle item selection
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        BBBookingSettings data = new BBBookingSettings();
        Bundle bundle = new Bundle();
        bundle.putString("title", owner.getActivity().getResources().getString(R.string.add_employee));
        bundle.putSerializable("employee_data", data);
        ((MyApp)owner.getActivity()).showFragment("EditEmployeeFragment", true, bundle);
        // Returning false leaves the click unconsumed, so the item's other click handling can
        // still run.
        return false;
    }
}
