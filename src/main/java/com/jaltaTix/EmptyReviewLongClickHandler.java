/*
 * Review long-click handler that ignores the event, so long-pressing a review in the business info
 * screen has no effect.
 */
package com.jaltaTix;

import app.ui.ReviewAdapter;

import com.biz.dataManagement.OrderDetails;

class EmptyReviewLongClickHandler implements ReviewAdapter.ReviewLongClickHandler {
    final BizInfoFragment fragment;

    EmptyReviewLongClickHandler(BizInfoFragment bizInfoFragment) {
        this.fragment = bizInfoFragment;
    }

    public void onReviewLongClick(OrderDetails orderDetails) {
    }
}
