/*
 * Handles the three items of an employee row's popup menu and reaches the activity through the
 * options listener, its holder and the adapter. Connect and edit each open a fragment through
 * MyApp.showFragment with a localized title and the employee stored as Serializable under
 * employee_data. Delete first asks for confirmation and leaves the request to
 * ConfirmClickListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

class EmployeeMenuListener implements PopupMenu.OnMenuItemClickListener {

final EmployeeOptionsClickListener parent;

EmployeeMenuListener(EmployeeOptionsClickListener optionsListener) {
    this.parent = optionsListener;
}

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.menuConnect: {
             Bundle args = new Bundle();
             args.putString("title", this.parent.holder.adapter.activity.getResources().getString(
                     R.string.connect_services));
             args.putSerializable("employee_data", this.parent.employee);

             MyApp viewIds = (MyApp)this.parent.holder.adapter.activity;
             viewIds.showFragment("EmployeeServiceFragment", true, args);
            break;
         }
         // The no button has no listener, so declining only closes the dialog and leaves the
         // employee and the list untouched.
         case R.id.menuDelete:
             new AlertDialog.Builder(this.parent.holder.adapter.activity)
                     .setTitle(this.parent.holder.adapter.activity.getResources().getString(R.string.
                             delete_employee))
                     .setMessage(this.parent.holder.adapter.activity.getResources().getString(R.string.
                             confirm_delete_employee))
                     .setIcon(android.R.drawable.ic_dialog_alert)
                     .setPositiveButton(android.R.string.yes, new ConfirmClickListener(this))
                     .setNegativeButton(android.R.string.no, null).show();
            break;
         case R.id.menuEdit: {
             Bundle args = new Bundle();
             args.putString("title", this.parent.holder.adapter.activity.getResources().getString(
                     R.string.edit_employee));
             args.putSerializable("employee_data", this.parent.employee);

             MyApp viewIds = (MyApp)this.parent.holder.adapter.activity;
             viewIds.showFragment("EditEmployeeFragment", true, args);
            break;
         }
      }

      // Returns false for every item, including any item that has no case here.
      return false;
   }
}
