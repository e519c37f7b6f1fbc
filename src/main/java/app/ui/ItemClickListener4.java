/*
 * Forwards a click on a deal row to the deal click callback. It passes the ItemState captured when
 * this listener was built, not whatever the row shows later.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemState;

class ItemClickListener4 implements View.OnClickListener {
    final DealsAdapter.DealViewHolder outer;
    final DealsAdapter.OnDealClickListener listener;
    final ItemState item;

    ItemClickListener4(DealsAdapter.DealViewHolder outer, DealsAdapter.OnDealClickListener listener, ItemState item) {
        this.outer = outer;
        this.listener = listener;
        this.item = item;
    }
    
    @Override public void onClick(View v) { listener.onDealClick(item); }
}
