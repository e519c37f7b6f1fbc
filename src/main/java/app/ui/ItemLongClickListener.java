/*
 * Long-press handler that passes the OrderDetails bound to a review row to the
 * ReviewLongClickHandler.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.OrderDetails;

class ItemLongClickListener implements View.OnLongClickListener {
    final ReviewAdapter.ReviewViewHolder holder;
    final ReviewAdapter.ReviewLongClickHandler listener;
    final OrderDetails item;

    ItemLongClickListener(ReviewAdapter.ReviewViewHolder holder, ReviewAdapter.ReviewLongClickHandler listener, OrderDetails item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onReviewLongClick(item);
        // Returning false marks the long press as not consumed, so the view's own long-click
        // handling can still run.
        return false;
    }
}
