/*
 * Sets an order's payment status from a radio group. With network, it takes the checked button's
 * position as the payment id and stores the id and the button's label on the owner's fragment. It
 * then shows progress and calls BizAdminApi.setOrderPaymentStatus. Without network it shows a
 * toast.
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

class OptionSelectClickListener implements View.OnClickListener {
    final OrderActionListener2 owner;
    final RadioGroup group;
    final LinearLayout layout;
    final PTOrderObject order;


    OptionSelectClickListener(OrderActionListener2 owner, RadioGroup group, LinearLayout layout, PTOrderObject order) {
        this.owner = owner;
        this.group = group;
        this.layout = layout;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        if (AppUtils.isNetworkAvailable(owner.owner.getContext())) {
            int selectedId = group.getCheckedRadioButtonId();
            View radioButton = layout.findViewById(selectedId);
            int idx = group.indexOfChild(radioButton);
            // Unlike the status save, this id is the zero-based position, so the first button
            // sends "0" and the third sends "2".
            String paymentId = String.valueOf(idx);
            owner.owner.orderStatus = paymentId;
            // The label is read from the same child the index points to, so the text matches the
            // id sent.
            owner.owner.orderNote = ((RadioButton) group.getChildAt(idx)).getText().toString();
            ((MyApp) owner.owner.getActivity()).showProgress("");
            BizAdminApi biz = new BizAdminApi(owner.owner);
            // Sent with the app sku and the order's server id; the fragment passed to BizAdminApi
            // receives the outcome.
            biz.setOrderPaymentStatus(((MyApp) owner.owner.getActivity()).appData.getSku(), order.getOrderServerID(), paymentId);


        } else {
            AppUtils.showToast(owner.owner.getActivity(), (ViewGroup) owner.owner.getActivity()
                    .findViewById(R.id.custom_toast_layout_id), owner.owner.getResources().getString(R.string.no_internet), "error");
        }


    }
}
