package com.market;

import android.annotation.SuppressLint;

import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

/**
 * Runs off the UI thread. It adds an "error" placeholder coupon when couponTab is not 0, or asks
 * the server for the coupons after lastRecordId on tab 0, then signals handler7.
 */
class PendingCouponTask implements Runnable {
    final LoadMoreListener owner;

    PendingCouponTask(LoadMoreListener loadMoreListener) {
        this.owner = loadMoreListener;
    }

    @Override
    @SuppressLint("FloatMath")
    public void run() {
        try {
            if(owner.activity.couponTab != 0)
            {
                PTCouponObject couponObject = new PTCouponObject();
                couponObject.setRecordId("error");
                owner.activity.fetchedCoupons.add(couponObject);
            }
            else
            {
                owner.activity.fetchedCoupons = devTools.ApiClient.fetchCoupons(owner.activity.lastRecordId, owner.activity);
            }


            // Message 21 is sent on both tabs. On an exception, errorMessage is set before message
            // 0 so the handler can read it.
            owner.activity.handler7.sendEmptyMessage(21);



        } catch (Exception e) {
            owner.activity.errorMessage = owner.activity.getResources().getString(R.string.comunication_error);
            owner.activity.handler7.sendEmptyMessage(0);
        }
    }
}
