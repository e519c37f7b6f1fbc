package app.ui;

import android.content.DialogInterface;

import app.forms.ApiClient;

import com.lormeDex.MyApp;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EmployeeMenuListener owner;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The product and position are stored on the adapter first, because its onResult reads
        // them when the delete response arrives. showLoading is matched by hideLoading there.
        this.owner.owner.holder.adapter.selectedProduct = this.owner.owner.product;
        this.owner.owner.holder.adapter.selectedPosition = this.owner.owner.position;
        ((MyApp)this.owner.owner.holder.adapter.activity).showLoading("");
        (new ApiClient(this.owner.owner.holder.adapter.activity, this.owner.owner.holder.adapter)).deleteProduct(this.owner.owner.product.getProductId());
    }

    ConfirmClickListener(EmployeeMenuListener owner) {
        this.owner = owner;
    }
}
