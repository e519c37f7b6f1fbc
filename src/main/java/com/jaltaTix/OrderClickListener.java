/*
 * Opens the detail view of one order from the personal zone's order list. Each listener is bound
 * to one list position and builds the bundle that PersonalZonePopUpActivity.openFragment opens.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

class OrderClickListener implements View.OnClickListener{
    final OrdersTabFragment fragment;
    final int position;

    OrderClickListener(OrdersTabFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle orderBundle = new Bundle();
        orderBundle.putString("Label", "");
        orderBundle.putString("Layout", "order");
        orderBundle.putString("ms_view_type", "Order_info");
        orderBundle.putString("modID", "9");
        orderBundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
        orderBundle.putString("biz_num_mod",fragment.bizNumMod);
        orderBundle.putString("biz_mod_mod_name", String.format("%s %s",fragment.getResources().getString(R.string.menu_label_375),fragment.orders.get(position).getOrderLongID()));
        orderBundle.putSerializable("order_data",fragment.orders.get(position));
        orderBundle.putString("payment_status", "1");
        orderBundle.putBoolean("fromPersonalZone", true);

        ((PersonalZonePopUpActivity) fragment.getActivity()).openFragment(orderBundle, false, true, true);
    }
}
