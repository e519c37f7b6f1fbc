/*
 * Forwards a tap on a business row to the adapter's click callback, tagging it with the action
 * "details" along with the business and the list position captured when the row was bound.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.Restaurant;

class BizDetailsClickListener implements View.OnClickListener {
  final BizListAdapter.BizViewHolder viewHolder;
  final BizListAdapter.OnBizClickListener listener;
  final Restaurant business;
  final int position;

  BizDetailsClickListener(BizListAdapter.BizViewHolder viewHolder, BizListAdapter.OnBizClickListener listener, Restaurant business, int position) {
        this.viewHolder = viewHolder;
        this.listener = listener;
        this.business = business;
        this.position = position;
    }

  @Override public void onClick(View v) {
    listener.onBizClick(business, position, "details");
  }
}
