/*
 * Opens the options menu for one employee row, anchored to the row's options button and aligned to
 * its end edge. It inflates the employee actions menu, wires EmployeeMenuListener to handle
 * choices and shows the menu through MenuPopupHelper.
 */
package app.ui;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import app.forms.BizDataParser;
import com.biz.dataManagement.BBBookingSettings;
import com.paptap.pt257911.R;

class EmployeeOptionsClickListener implements View.OnClickListener {
final EmployeeAdapter.EmployeeViewHolder holder;
final BBBookingSettings employee;
final int position;

EmployeeOptionsClickListener(EmployeeAdapter.EmployeeViewHolder holder, BBBookingSettings employee, int position) {
    this.holder = holder;
    this.employee = employee;
    this.position = position;
}

   @Override
   public void onClick(View v) {
      PopupMenu popup = new PopupMenu(this.holder.adapter.activity,
              this.holder.optionsButton, Gravity.END);

      popup.inflate(R.menu.employee_actions);
      popup.setOnMenuItemClickListener(new EmployeeMenuListener(this));

      MenuItem connect = popup.getMenu().findItem(R.id.menuConnect);
      // The connect item is hidden when the services permission check returns true, and otherwise
      // it stays visible.
      if(BizDataParser.hasPermission("services")) {
         connect.setVisible(false);
      }

      // shown through MenuPopupHelper so that the item icons are displayed
      MenuPopupHelper menuHelper = new MenuPopupHelper(this.holder.adapter.activity,
              (MenuBuilder)popup.getMenu(), this.holder.optionsButton);
      // Only the helper is shown, never the popup itself. Item clicks still reach
      // EmployeeMenuListener because the helper displays the popup's own menu, whose callback
      // PopupMenu set up.
      menuHelper.setForceShowIcon(true);
      menuHelper.setGravity(Gravity.END);
      menuHelper.show();
   }
}
