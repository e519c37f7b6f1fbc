/*
 * Sends an active/inactive toggle for one employee row. Before the request it records the
 * employee, its position, the status icon and the content layout in the adapter's shared fields
 * and shows progress. EmployeeAdapter.onResult reads those fields when the answer arrives.
 */
package app.ui;

import android.view.View;

import app.forms.ApiClient;
import com.lormeDex.MyApp;
import com.biz.dataManagement.BBBookingSettings;

class EmployeeStatusToggleListener implements View.OnClickListener {
final EmployeeAdapter.EmployeeViewHolder holder;
final BBBookingSettings employee;
final int position;

EmployeeStatusToggleListener(EmployeeAdapter.EmployeeViewHolder holder, BBBookingSettings employee, int position) {
    this.holder = holder;
    this.employee = employee;
    this.position = position;
}

   @Override
   public void onClick(View v) {
      holder.adapter.selectedEmployee = this.employee;
      holder.adapter.selectedPosition = this.position;

      holder.adapter.statusIcon = this.holder.activeIcon;
      holder.adapter.statusContainer = this.holder.contentLayout;

      ((MyApp) holder.adapter.activity).showProgress("");

      int status;

      // The requested status is the opposite of the current one: an enabled employee sends "0" and
      // a disabled one sends "1". The model flag changes only after the server confirms.
      if (this.employee.isEnabled()) {
         status = 0;
      } else {
         status = 1;
      }

      ApiClient api = new ApiClient(holder.adapter.activity, holder.adapter);
      String key = this.employee.getStatus();

      api.setItemStatus(key, String.valueOf(status));
   }
}
