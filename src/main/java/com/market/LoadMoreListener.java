/*
 * Starts a coupon page fetch when the grid asks for more, but only if lastRecordId differs from
 * the page already requested. It records that page, shows the progress bar and runs
 * PendingCouponTask on a new thread.
 */
package com.market;

import android.view.View;
import android.widget.ProgressBar;

import com.paptap.pt257911.R;

import devTools.myGridView;

class LoadMoreListener implements myGridView.OnLoadMoreListener {
    final Main activity;

    LoadMoreListener(Main main) {
        this.activity = main;
    }

    @Override
    public void onLoadMore() {
        if(!activity.couponPageId.equals(activity.lastRecordId)) {
            activity.couponPageId = activity.lastRecordId;
            activity.progressBar = (ProgressBar) activity.findViewById(R.id.load_more_progressBar);

            activity.progressBar.setVisibility(View.VISIBLE);

            new Thread(new PendingCouponTask(this)).start();
        }

    }
}
