/*
 * Reports a tap on a review row to the action listener as action "details", with the review and
 * the position captured when the row was bound.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.OrderDetails;

class ReviewDetailsClickListener implements View.OnClickListener {
    final ReviewAdapter.OnReviewActionListener actionListener;
    final OrderDetails review;
    final ReviewAdapter.ReviewViewHolder holder;
    final int position;

    ReviewDetailsClickListener(ReviewAdapter.ReviewViewHolder holder,
                               ReviewAdapter.OnReviewActionListener actionListener,
                                OrderDetails review,
                                int position) {
        this.holder = holder;
        this.actionListener = actionListener;
        this.review = review;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The position is the bind-time value, so if items shift before the row is rebound it can
        // differ from the row's current adapter position.
        actionListener.onReviewAction(review, position,"details");
    }
}
