/*
 * Sends a coupon redemption from a background thread and reports the result through the activity's
 * handler7. It sends message 15 when the reply is exactly "ok" and message 0 otherwise.
 * errorMessage is left holding the reply, or a communication error, for the handler to read.
 */
package com.market;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import java.io.IOException;
import java.util.HashMap;

import devTools.ApiClient;

class RedeemRequestTask implements Runnable
{
    final int position;
    final String title;
    final HashMap params;
    final RedeemClickListener parent;

    RedeemRequestTask(RedeemClickListener parent, int position, String title, HashMap params)
    {
        this.parent = parent;
        this.position = position;
        this.title = title;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            // The server's reply becomes errorMessage as it is. Only IOException is caught, so
            // other exceptions end the thread without any message to the handler.
            this.parent.holder.activity.errorMessage = ApiClient.sendRedeemRequest(this.parent.holder.activity.coupons.get(this.position).getRecordId().trim(), title, this.params, "0", this.parent.holder.activity.coupons.get(this.position).getBizId(), this.parent.holder.activity.redeemCode, this.parent.holder.activity);
        } catch (IOException e) {
            this.parent.holder.activity.errorMessage = this.parent.holder.activity.getResources().getString(R.string.comunication_error);
        }
        if (this.parent.holder.activity.errorMessage.equals("ok")) {
            this.parent.holder.activity.handler7.sendEmptyMessage(15);
        } else {
            this.parent.holder.activity.handler7.sendEmptyMessage(0);
        }
    }
}
