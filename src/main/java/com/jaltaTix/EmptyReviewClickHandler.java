/*
 * Review click handler that ignores every click, so tapping a review in the business info screen
 * has no effect.
 */
package com.jaltaTix;

import app.ui.ReviewAdapter;

import com.biz.dataManagement.OrderDetails;

class EmptyReviewClickHandler implements ReviewAdapter.ReviewClickHandler {
    final BizInfoFragment fragment;

    EmptyReviewClickHandler(BizInfoFragment bizInfoFragment) {
        this.fragment = bizInfoFragment;
    }

    public void onReviewClick(OrderDetails orderDetails) {
    }
}
