/*
 * Load-more callback for OrderAdapter held by a CustomerPreviewFragment; onLoadMore has an empty
 * body.
 */
package com.lormeDex;

import app.ui.OrderAdapter;

class SbLoadMoreListener implements OrderAdapter.LoadMoreCallback {
   final CustomerPreviewFragment owner;

   SbLoadMoreListener(CustomerPreviewFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onLoadMore() {
   }
}
