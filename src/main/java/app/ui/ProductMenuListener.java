/*
 * Handles the product popup menu opened by ProductOptionsClickListener. Connect opens
 * ProductCategoryFragment, delete asks for confirmation and hands off to
 * ProductDeleteConfirmListener, and the featured and visible items send a request at once. Before
 * each request it stores the product, its position, the row view to show or hide and the affected
 * menu item on the adapter. The adapter is the BizAdminApi listener and can read those fields when
 * the answer comes back.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.forms.BizAdminApi;
import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

class ProductMenuListener implements PopupMenu.OnMenuItemClickListener {
final ProductOptionsClickListener parent;
final PopupMenu popup;

ProductMenuListener(ProductOptionsClickListener optionsListener, PopupMenu popup) {
    this.parent = optionsListener;
    this.popup = popup;
}

    @Override
    public boolean onMenuItemClick(MenuItem item) {
       // One API object is created on every menu click, whichever item was chosen, with the
       // adapter as its listener.
       BizAdminApi api = new BizAdminApi(this.parent.
               holder.adapter.activity, this.parent.holder.adapter);
       switch (item.getItemId()) {
          case R.id.menuConnect:
              Bundle args = new Bundle();
              args.putString("title", this.parent.holder.adapter.activity.getResources().
                      getString(R.string.connect_category));
              args.putSerializable("product_data", this.parent.product);

              MyApp viewIds = (MyApp)this.parent.holder.adapter.activity;
              viewIds.showFragment("ProductCategoryFragment", true, args);
             break;
          case R.id.menuDelete:
              new AlertDialog.Builder(this.parent.holder.adapter.activity)
                      .setTitle(this.parent.holder.adapter.activity.getResources().
                              getString(R.string.delete_product))
                      .setMessage(this.parent.holder.adapter.activity.getResources().
                              getString(R.string.confirm_delete_product))
                      .setIcon(android.R.drawable.ic_dialog_alert)
                      .setPositiveButton(android.R.string.yes, new ProductDeleteConfirmListener(this))
                      .setNegativeButton(android.R.string.no, null).show();
             break;
           case R.id.menuFeatured:
               this.parent.holder.adapter.selectedProduct =
                       this.parent.product;
               this.parent.holder.adapter.selectedPosition =
                       this.parent.position;
               this.parent.holder.adapter.hideableView =
                       this.parent.holder.featuredLayout;
               // Index 2 is the same item that ProductOptionsClickListener titles from the
               // product's featured state.
               this.parent.holder.adapter.menuItem =
                       popup.getMenu().getItem(2);
               ((MyApp) this.parent.holder.adapter.activity).showProgress("");
               api.setProductFeatured(this.parent.product.getRecordId());
               break;
          case R.id.menuVisible:
              this.parent.holder.adapter.selectedProduct =
                      this.parent.product;
              this.parent.holder.adapter.selectedPosition =
                      this.parent.position;
              this.parent.holder.adapter.hideableView =
                      this.parent.holder.invisibleLayout;
              this.parent.holder.adapter.menuItem =
                      popup.getMenu().getItem(1);
              ((MyApp) this.parent.holder.adapter.activity).showProgress("");
              // Sends the opposite of the current visibility: a visible product sends "0" and a
              // hidden one sends "1". Index 1 above is the item titled for visibility.
              api.hideProduct(this.parent.product.getRecordId(),
                      (this.parent.product.isVisible()) ? "0" : "1");
            break;
      }

       // Returns false for every item.
       return false;
    }
}
