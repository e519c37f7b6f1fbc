/*
 * Opens the order-info screen for one payment request: it fills a Bundle with the order view type,
 * module id "8", the business id, the fragment's bizNumMod and the request's title, and it stores
 * the request itself as a serializable. The host activity, cast to PersonalZonePopUpActivity,
 * opens the fragment from that Bundle.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.BizDataManager;

class OrderClickListener2 implements View.OnClickListener{

    final PaymentRequestsFragment fragment;
    final int position;
    final int otherPosition;

    OrderClickListener2(PaymentRequestsFragment fragment, int position, int otherPosition) {
        this.fragment = fragment;
        this.position = position;
        this.otherPosition = otherPosition;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("Label", "");
        b.putString("Layout", "order");
        b.putString("ms_view_type", "Order_info");
        b.putString("modID", "8");
        b.putString("biz_id", BizDataManager.currentBiz.getBizid());
        b.putString("biz_num_mod", fragment.bizNumMod);
        b.putString("biz_mod_mod_name", fragment.requests.get(position).getOrderTitle());
        b.putSerializable("order_data", fragment.requests.get(position));
        // The payment status comes from the request at otherPosition, while every other order
        // field comes from the request at position.
        b.putString("payment_status", fragment.requests.get(otherPosition).getPaymentStatus());
        b.putString("payment_request", "1");
        b.putBoolean("fromPersonalZone", true);
        // The tapped index is stored on the fragment before the new screen opens.
        fragment.selectedIndex = position;
        ((PersonalZonePopUpActivity)fragment.getActivity()).openFragment(b, false, true,true);
    }
}
