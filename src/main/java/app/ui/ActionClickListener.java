/*
 * Forwards a click to an EmployeeAdapter.EmployeeActionListener, passing the BBBookingSettings
 * item and action code fixed at construction, together with an empty message string.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.BBBookingSettings;

class ActionClickListener implements View.OnClickListener {
    final EmployeeAdapter.EmployeeViewHolder listener;
    final EmployeeAdapter.EmployeeActionListener handler;
    final BBBookingSettings item;
    /**
     * Action code handed unchanged to onAction, so one listener class can serve several buttons.
     */
    final int which;

    @Override
    public void onClick(View view) {
        this.handler.onAction(this.item, this.which, "");
    }

    ActionClickListener(EmployeeAdapter.EmployeeViewHolder listener, EmployeeAdapter.EmployeeActionListener handler, BBBookingSettings item, int which) {
        this.listener = listener;
        this.item = item;
        this.handler = handler;
        this.which = which;
    }

}
