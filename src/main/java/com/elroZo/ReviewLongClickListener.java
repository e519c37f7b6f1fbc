package com.elroZo;

import android.view.View;

import com.biz.dataManagement.OrderDetails;

class ReviewLongClickListener implements View.OnLongClickListener {
    final ReviewAdapter.OnReviewLongClickListener listener;
    final OrderDetails review;
    final ReviewAdapter.ReviewViewHolder holder;

    ReviewLongClickListener(ReviewAdapter.ReviewViewHolder holder,
                            ReviewAdapter.OnReviewLongClickListener listener,
                            OrderDetails review) {
        this.holder = holder;
        this.listener = listener;
        this.review = review;
    }

    @Override
    public boolean onLongClick(View view) {

        listener.onReviewLongClick(review);
        // Returning true consumes the long press, so lifting the finger does not also fire
        // the row's tap listener.
        return true;
    }
}
