/*
 * Runs when the user confirms deleting a product. Here parent.parent is the
 * ProductOptionsClickListener that opened the menu.
 */
package app.ui;

import android.content.DialogInterface;

import app.forms.BizAdminApi;
import com.lormeDex.MyApp;

class ProductDeleteConfirmListener implements DialogInterface.OnClickListener {
final ProductMenuListener parent;

ProductDeleteConfirmListener(ProductMenuListener menuListener) {
    this.parent = menuListener;
}

   @Override
   public void onClick(DialogInterface dialog, int which) {
       // The product and its position are stored on the adapter, which BizAdminApi gets as its
       // listener, so they can be read when the answer arrives. Progress is shown before the
       // request starts.
       this.parent.parent.holder.adapter.selectedProduct =
           this.parent.parent.product;
           this.parent.parent.holder.adapter.selectedPosition =
           this.parent.parent.position;
           ((MyApp) this.parent.parent.holder.adapter.activity).showProgress("");
          new BizAdminApi(this.parent.parent.holder.adapter.activity,
                  this.parent.parent.holder.adapter)
               .deleteProduct(this.parent.parent.product.getRecordId());
   }
}
