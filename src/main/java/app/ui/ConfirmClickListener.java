package app.ui;

import android.content.DialogInterface;

import app.forms.ApiClient;

import com.lormeDex.MyApp;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EmployeeMenuListener owner;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The employee and position are stored on the adapter first, because its onResult reads
        // them when the delete response arrives. showLoading is matched by hideLoading there.
        this.owner.parent.holder.adapter.selectedEmployee = this.owner.parent.employee;
        this.owner.parent.holder.adapter.selectedPosition = this.owner.parent.position;
        ((MyApp)this.owner.parent.holder.adapter.activity).showProgress("");
        (new ApiClient(this.owner.parent.holder.adapter.activity, this.owner.parent.holder.adapter)).deleteEmployee(this.owner.parent.employee.getStatus());
    }

    ConfirmClickListener(EmployeeMenuListener owner) {
        this.owner = owner;
    }
}
