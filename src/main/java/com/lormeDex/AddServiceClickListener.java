/*
 * Opens the service editor for a new service from a menu click, passing an empty EmployeeListData
 * and the localized "add service" title to EditServiceFragment through the activity.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

class AddServiceClickListener implements MenuItem.OnMenuItemClickListener {
  final ServiceListFragment host;

  AddServiceClickListener(ServiceListFragment host) {
    this.host = host;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    EmployeeListData serviceData = new EmployeeListData();
    Bundle b = new Bundle();
    b.putString("title", host.getActivity().getResources().getString(R.string.add_service));
    b.putSerializable("service_data", serviceData);
    ((MyApp) host.getActivity()).showFragment("EditServiceFragment", true, b);
    // Returning false does not mark the click as consumed.
    return false;
  }
}
