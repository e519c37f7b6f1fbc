/*
 * Review action listener built for ReviewsFragment that ignores every action; the stored fragment
 * is never read.
 */
package com.elroZo;

import com.biz.dataManagement.OrderDetails;

class NoOpResultCallback implements ReviewAdapter.OnReviewActionListener {
    final ReviewsFragment fragment;

    NoOpResultCallback(ReviewsFragment reviewsFragment) {
        fragment = reviewsFragment;
    }

    @Override
    public void onReviewAction(OrderDetails review, int action, String jsonData) {

    }

    }
