/*
 * Saves an order status chosen in a radio group. With network, it turns the checked button's
 * position into a status id and stores the id and the button's label on the owner's fragment. It
 * then shows progress and sends the id through BizAdminApi.setOrderStatus for the given order.
 * Without network it shows a toast.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.forms.BizAdminApi;
import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

class OptionSaveClickListener implements View.OnClickListener {
    final OrderActionListener2 owner;
    final RadioGroup group;
    final LinearLayout layout;
    final PTOrderObject order;


    OptionSaveClickListener(OrderActionListener2 owner, RadioGroup group, LinearLayout layout, PTOrderObject order) {
        this.owner = owner;
        this.group = group;
        this.layout = layout;
        this.order = order;

    }

    @Override
    public void onClick(View v) {

        if (AppUtils.isNetworkAvailable(owner.owner.getContext())) {
            int selectedId=group.getCheckedRadioButtonId();
            View radioButton = layout.findViewById(selectedId);
            // The position counts the group's children, so buttons must be direct children laid
            // out in status order.
            int idx = group.indexOfChild(radioButton);
            // order status ids are one-based
            String paymentId = String.valueOf(idx + 1);
            // For example, the third button (index 2) sets status "3". The label comes from the
            // same child, so the id and the text stay paired.
            owner.owner.orderStatus = paymentId;
            owner.owner.orderNote = ((RadioButton) group.getChildAt(idx)).getText().toString();
            ((MyApp) owner.owner.getActivity()).showProgress("");
            // The fragment is handed to BizAdminApi, and the request uses the app sku and the
            // order's server id.
            BizAdminApi biz = new BizAdminApi(owner.owner);
            biz.setOrderStatus(((MyApp) owner.owner.getActivity()).appData.getSku(), order.getOrderServerID(), paymentId);

        } else {
            AppUtils.showToast(owner.owner.getActivity(), (ViewGroup) owner.owner.getActivity()
                    .findViewById(R.id.custom_toast_layout_id), owner.owner.getResources().getString(R.string.no_internet), "error");
        }


    }
}
