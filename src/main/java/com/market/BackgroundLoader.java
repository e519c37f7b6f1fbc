/*
 * Runs on a worker thread to fill the main activity's coupons list, then stores the record id of
 * the list's last coupon in lastRecordId. On success it sends message 14 to handler7. On any
 * failure it puts the communication-error string in errorMessage and sends message 0, so handler7
 * must be ready before this runs.
 */
package com.market;

import com.paptap.pt257911.R;

class BackgroundLoader implements Runnable
{
    final Main mainActivity;

    BackgroundLoader(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void run() {
        try {
            // The my-coupons tab reads the stored coupons; the all-coupons tab (0) asks the server.
            if(this.mainActivity.couponTab != 0)
            {
                this.mainActivity.coupons = this.mainActivity.readCoupons();
            }
            else
            {
                this.mainActivity.coupons = devTools.ApiClient.fetchCoupons("0", this.mainActivity);
            }

            // An empty list makes get(-1) throw, which lands in the catch below and is reported as
            // a communication error.
            this.mainActivity.lastRecordId = this.mainActivity.coupons.get(this.mainActivity.coupons.size()-1).getRecordId();
            this.mainActivity.handler7.sendEmptyMessage(14);
        }
        catch (Exception e)
        {
            this.mainActivity.errorMessage = this.mainActivity.getResources().getString(R.string.comunication_error);
            this.mainActivity.handler7.sendEmptyMessage(0);
        }
    }
}
