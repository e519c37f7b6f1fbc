/*
 * Row click handler that passes the OrderDetails bound to a review row to the ReviewClickHandler's
 * onReviewClick, whichever view was clicked.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.OrderDetails;

class ItemClickListener implements View.OnClickListener {
    final ReviewAdapter.ReviewViewHolder holder;
    final ReviewAdapter.ReviewClickHandler listener;
    final OrderDetails item;

    ItemClickListener(ReviewAdapter.ReviewViewHolder holder, ReviewAdapter.ReviewClickHandler listener, OrderDetails item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        listener.onReviewClick(item);
    }
}
