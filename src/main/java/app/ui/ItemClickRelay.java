/*
 * Relays a click on a deal view to OnDealClickListener.onDealClick, using the ItemState fixed at
 * construction.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemState;

class ItemClickRelay implements View.OnClickListener {
    final DealsAdapter.DealViewHolder outer;
    final DealsAdapter.OnDealClickListener listener;
    final ItemState item;

    ItemClickRelay(DealsAdapter.DealViewHolder outer, DealsAdapter.OnDealClickListener mCallback, ItemState item) {
        this.outer     = outer;
        this.listener = mCallback;
        this.item     = item;
    }

    @Override public void onClick(View v) { listener.onDealClick(item); }
}
