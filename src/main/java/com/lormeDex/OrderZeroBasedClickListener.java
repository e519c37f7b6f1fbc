/*
 * Sends a new payment status for one order from a radio group: on click it takes the checked
 * button's index as the status itself, so the first option is 0, stores it and the button's label
 * on the fragment, shows progress and calls setOrderPaymentStatus with the business id and the
 * order's server id. Offline it shows the no-internet toast and sends nothing.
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

class OrderZeroBasedClickListener implements View.OnClickListener {
    final OrderActionListener listener;
    final RadioGroup radioGroup;
    final LinearLayout layout;
    final PTOrderObject order;

    OrderZeroBasedClickListener(OrderActionListener orderActionListener, RadioGroup radioGroup, LinearLayout linearLayout, PTOrderObject pTOrderObject) {
        this.listener = orderActionListener;
        this.radioGroup = radioGroup;
        this.layout = linearLayout;
        this.order = pTOrderObject;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(this.listener.fragment.getContext())) {
            // No one is added here, unlike the order-status listener: the third button sends "2".
            int childAt = this.radioGroup.indexOfChild(this.layout.findViewById(this.radioGroup.getCheckedRadioButtonId()));
            String childs = String.valueOf(childAt);
            this.listener.fragment.searchText = childs;
            RadioButton rb = (RadioButton) this.radioGroup.getChildAt(childAt);
            this.listener.fragment.noteText = rb.getText().toString();
            ((MyApp) this.listener.fragment.getActivity()).showProgress("");
            new BizAdminApi(this.listener.fragment).setOrderPaymentStatus(((MyApp) this.listener.fragment.getActivity()).appData.getSku(), this.order.getOrderServerID(), childs);
            // Returning skips the offline toast below.
            return;
        }
        AppUtils.showToast(this.listener.fragment.getActivity(), (ViewGroup) this.listener.fragment.getActivity().findViewById(R.id.custom_toast_layout_id), this.listener.fragment.getResources().getString(R.string.no_internet), "error");
    }
}
