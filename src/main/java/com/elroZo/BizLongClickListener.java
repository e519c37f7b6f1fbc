/*
 * Passes a long press on a business row to the adapter's long-click callback with the bound
 * business, and returns false so the press is not reported as consumed.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.Restaurant;

class BizLongClickListener implements View.OnLongClickListener {
  final BizListAdapter.BizViewHolder viewHolder;
  final BizListAdapter.OnBizLongClickListener listener;
  final Restaurant business;

  BizLongClickListener(BizListAdapter.BizViewHolder viewHolder, BizListAdapter.OnBizLongClickListener listener, Restaurant business) {
        this.viewHolder = viewHolder;
        this.listener = listener;
        this.business = business;
    }

  @Override public boolean onLongClick(View v) {
    listener.onBizLongClick(business);
    return false;
  }
}
