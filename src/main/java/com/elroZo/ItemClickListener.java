/*
 * Click handler for a bound category row. onClick passes the row's Category to the
 * ItemSelectListener that MarketListAdapter gave it.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.Category;

class ItemClickListener implements View.OnClickListener
{
    final MarketListAdapter.ItemViewHolder holder;
    final MarketListAdapter.ItemSelectListener callback;
    final Category item;

    ItemClickListener(MarketListAdapter.ItemViewHolder holder,
        MarketListAdapter.ItemSelectListener callback,
        Category item)
    {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // Ignores the clicked view and reports the item captured when the row was bound.
        this.callback.onItemSelected(this.item);
    }
}
