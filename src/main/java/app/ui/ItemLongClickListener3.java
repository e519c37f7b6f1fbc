/*
 * Reports a long press on a deal view to the long-click callback with the ItemState captured at
 * construction.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.ItemState;

class ItemLongClickListener3 implements View.OnLongClickListener {
    final DealsAdapter.DealViewHolder outer;
    final DealsAdapter.OnDealLongClickListener listener;
    final ItemState item;

    ItemLongClickListener3(DealsAdapter.DealViewHolder outer, DealsAdapter.OnDealLongClickListener mLongClickCallback, ItemState item) {
        this.outer           = outer;
        this.listener = mLongClickCallback;
        this.item           = item;
    }

    @Override public boolean onLongClick(View v) {
        listener.onDealLongClick(item);
        // Returning false leaves the long press unconsumed, so Android may still deliver an
        // ordinary click to the same view afterwards.
        return false;
    }
}
