/*
 * Handles order-row actions from OrderAdapter for CustomerPreviewFragment. "edit" and
 * "payment_edit" store the order and position on the fragment and open the activity popup. They
 * inflate a radio-button form into it, with the order number in the header, preselect the current
 * status, and hook the popup's OK button to a listener. "details" restyles the toolbar with the
 * order number and opens AdminOrderInfoFragment, passing the order and its settings in a Bundle.
 * Any other action string does nothing.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.OrderAdapter;
import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

class OrderActionListener2 implements OrderAdapter.OrderActionCallback {

    final CustomerPreviewFragment owner;

    OrderActionListener2(CustomerPreviewFragment previewHost) {
        this.owner = previewHost;
    }

    @Override
    public void onOrderAction(PTOrderObject order, int position, String action) {
        // A null action throws here. The three checks are separate ifs, but the strings differ, so
        // at most one branch runs.
        if (action.equals("edit")) {
            // Stored on the fragment before the popup opens, so both are already set when OK is
            // pressed.
            owner.selectedPosition = position;
            owner.selectedOrder = order;
            ((MyApp) owner.getActivity()).openPopup("", true);
            LinearLayout popupHolder = (LinearLayout) owner.getActivity().findViewById(R.id.popupData);
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            // With attachToRoot true, inflate adds the form to popupHolder and returns popupHolder
            // itself, which is why the result is cast to LinearLayout.
            LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.admin_popup_edit_order, popupHolder, true);
            TextView popupHeader = (TextView) popupLayout.findViewById(R.id.header);
            // The "#order_number#" marker in the resource string is replaced by the order's long
            // id.
            String headerString = owner.getResources().getString(R.string.edit_status_header).replace("#order_number#", order.getOrderLongID());
            popupHeader.setText(headerString);
            RadioGroup group = (RadioGroup) popupLayout.findViewById(R.id.radioGroupBox);
            // Order status ids start at 1, radio buttons at index 0
            RadioButton checkedButton = (RadioButton) group.getChildAt(Integer.parseInt(order.getOrderStatus())-1);
            // For example, status "3" checks the child at index 2. A non-numeric status throws
            // NumberFormatException, and an index with no child yields null.
            checkedButton.setChecked(true);
            ImageView popupOK = owner.getActivity().findViewById(R.id.btnOkPopUp);
            popupOK.setOnClickListener(new OptionSaveClickListener(OrderActionListener2.this, group, popupLayout, order));
        }

        if (action.equals("payment_edit")) {
            owner.selectedPosition = position;
            owner.selectedOrder = order;
            ((MyApp) owner.getActivity()).openPopup("", true);
            LinearLayout popupHolder = (LinearLayout) owner.getActivity().findViewById(R.id.popupData);
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.admin_popup_edit_paid, popupHolder, true);
            TextView popupHeader = (TextView) popupLayout.findViewById(R.id.header);
            String headerString = owner.getResources().getString(R.string.edit_payment_status_header).replace("#order_number#", order.getOrderLongID());
            popupHeader.setText(headerString);
            RadioGroup group = (RadioGroup) popupLayout.findViewById(R.id.radioGroupBox);
            // Unlike the order status, the payment status id is used directly as the child index,
            // so "0" checks the first button.
            RadioButton checkedButton = (RadioButton) group.getChildAt(Integer.parseInt(order.getPaymentStatusId()));
            checkedButton.setChecked(true);
            ImageView popupOK = owner.getActivity().findViewById(R.id.btnOkPopUp);
            // Payment uses OptionSelectClickListener, while order status uses
            // OptionSaveClickListener.
            popupOK.setOnClickListener(new OptionSelectClickListener(OrderActionListener2.this, group, popupLayout, order));

        }

        if (action.equals("details")) {
            // For example, a label "Order" and id "A123" give "Order A123", which is reused below
            // as the module name.
            String headerString = String.format("%s %s", owner.getResources().getString(R.string.menu_label_375), order.getOrderLongID());
            ((MyApp) owner.getActivity()).toolbarLabelInner.setText(headerString);
            ((MyApp) owner.getActivity()).toolbarLabelInner.setTextColor(ContextCompat.getColor(owner.getContext(), R.color.adminBlueDark));
            ((MyApp) owner.getActivity()).smallIcon.setVisibility(View.GONE);
            AppUtils.tintImage(((MyApp) owner.getActivity()).arrowBack, ContextCompat.getColor(owner.getContext(), R.color.adminBlueDark));
            // The Bundle sets this up as an order info view. biz_id and biz_num_mod come from the
            // app's SKU and section name, and payment_status is always "1".
            Bundle b = new Bundle();
            b.putString("Label", "");
            b.putString("Layout", "order");
            b.putString("ms_view_type", "Order_info");
            b.putString("modID", "9");
            b.putString("biz_id", ((MyApp) owner.getActivity()).appData.getSku());
            b.putString("biz_num_mod", ((MyApp) owner.getActivity()).appData.getSectionName());
            b.putString("biz_mod_mod_name", headerString);
            b.putSerializable("order_data", order);
            b.putString("payment_status", "1");
            ((MyApp) owner.getActivity()).showFragment("AdminOrderInfoFragment", true, b);
        }
    }
}
