/*
 * Builds and shows the options menu for one product row, anchored at the end of its options
 * button. Before showing the menu, it titles the visibility and featured items from the product's
 * current flags, so each item offers the opposite state. It then attaches a ProductMenuListener
 * that keeps this popup so it can reach those same items.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

class ProductOptionsClickListener implements View.OnClickListener {
final ProductListAdapter.ProductViewHolder holder;
final PTProductObject product;
final int position;

ProductOptionsClickListener(ProductListAdapter.ProductViewHolder holder, PTProductObject product,
                            int position) {
    this.holder = holder;
    this.product = product;
    this.position = position;
}

   @Override
   public void onClick(View v) {
      PopupMenu popup = new PopupMenu(this.holder.adapter.activity,
              this.holder.optionsButton, Gravity.END);
      popup.inflate(R.menu.product_actions);

      // Menu positions 1 and 2 are addressed by index here and in ProductMenuListener. Reordering
      // items in the product actions menu resource would change which titles and stored items
      // these indexes refer to.
      if(this.product.isVisible()) {
         popup.getMenu().getItem(1).setTitle(
                 holder.adapter.activity.getResources().getString(R.string.set_invisible));
      } else {
         popup.getMenu().getItem(1).setTitle(
                 holder.adapter.activity.getResources().getString(R.string.set_visible));
      }

      if(this.product.isFeatured()) {
         popup.getMenu().getItem(2).setTitle(
                 holder.adapter.activity.getResources().getString(R.string
                         .remove_from_featured));
      } else {
         popup.getMenu().getItem(2).setTitle(
                 holder.adapter.activity.getResources().getString(R.string.add_to_featured));
      }

      popup.setOnMenuItemClickListener(new ProductMenuListener(this, popup));

      // shown through MenuPopupHelper so that the item icons are displayed
      MenuPopupHelper menuHelper = new MenuPopupHelper(this.holder.adapter.activity,
              (MenuBuilder)popup.getMenu(), this.holder.optionsButton);
      // Only the helper is shown. Clicks still reach ProductMenuListener through the popup's menu,
      // which the helper displays.
      menuHelper.setForceShowIcon(true);
      menuHelper.setGravity(Gravity.END);
      menuHelper.show();
   }
}
