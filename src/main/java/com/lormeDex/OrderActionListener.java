/*
 * Handles three order actions reported by the order adapter. "edit" and "payment_edit" each store
 * the order and its index on OrdersFragment, open a popup with one radio button per status, check
 * the button for the current value, and give the OK button a listener that receives the radio
 * group and order. "details" sets the screen title and opens AdminOrderInfoFragment with the order
 * in its arguments. Any other action string does nothing.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.OrderAdapter;
import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;

class OrderActionListener implements OrderAdapter.OrderActionCallback {

    final OrdersFragment fragment;

    OrderActionListener(OrdersFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onOrderAction(PTOrderObject order, int index, String action) {
        // The three actions are tested with separate ifs, so exactly one branch runs for a given
        // string.
        if (action.equals("edit")) {
            fragment.selectedIndex = index;
            fragment.selectedOrder = order;

            ((MyApp) fragment.getActivity()).openPopup("", true);
            LinearLayout popupLayout = fragment.getActivity().findViewById(R.id.popupData);
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            // With attachToRoot set to true, inflate returns popupLayout, so the header and radio
            // group are found inside the popup container.
            LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.admin_popup_edit_order, popupLayout, true);

            // The #order_number# placeholder in the header text is replaced with the order's long
            // ID.
            String sheetHeader = fragment.getResources().getString(R.string.edit_status_header).replace("#order_number#", order.getOrderLongID());
            ((TextView) popupView.findViewById(R.id.header)).setText(sheetHeader);

            RadioGroup statusGroup = popupView.findViewById(R.id.radioGroupBox);
            // The order status is one-based, so 1 is subtracted to get the child index. For
            // example, status "2" checks the second button, at index 1. A non-numeric status
            // throws NumberFormatException.
            RadioButton currentStatus = (RadioButton) statusGroup.getChildAt(Integer.parseInt(order.getOrderStatus()) - 1);
            currentStatus.setChecked(true);


            ImageView okButton = fragment.getActivity().findViewById(R.id.btnOkPopUp);
            // The one-based listener matches this index mapping when the choice is saved.
            okButton.setOnClickListener(new OrderOneBasedClickListener(this, statusGroup, popupView, order));


        }

        if (action.equals("payment_edit")) {
            fragment.selectedIndex = index;
            fragment.selectedOrder = order;

            ((MyApp) fragment.getActivity()).openPopup("", true);
            LinearLayout popupLayout = fragment.getActivity().findViewById(R.id.popupData);
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.admin_popup_edit_paid, popupLayout, true);

            String sheetHeader = fragment.getResources().getString(R.string.edit_payment_status_header).replace("#order_number#", order.getOrderLongID());
            ((TextView) popupView.findViewById(R.id.header)).setText(sheetHeader);

            RadioGroup statusGroup = popupView.findViewById(R.id.radioGroupBox);
            // The payment status is used directly as a zero-based child index. For example, "0"
            // checks the first button.
            RadioButton currentStatus = (RadioButton) statusGroup.getChildAt(Integer.parseInt(order.getPaymentStatusId()));
            currentStatus.setChecked(true);

            ImageView okButton = fragment.getActivity().findViewById(R.id.btnOkPopUp);
            // The zero-based listener matches this mapping.
            okButton.setOnClickListener(new OrderZeroBasedClickListener(this, statusGroup, popupView, order));


        }

        if (action.equals("details")) {
            ((MyApp) fragment.getActivity()).setTitle(String.format("%s %s", fragment.getResources().getString(R.string.menu_label_375), order.getOrderLongID()));

            // These keys form the argument set that showFragment passes to AdminOrderInfoFragment.
            // The order itself travels as a Serializable.
            Bundle args = new Bundle();
            args.putString("Label", "");
            args.putString("Layout", "order");
            args.putString("ms_view_type", "Order_info"); // Order_info
            args.putString("modID", "9"); // modID
            args.putString("biz_id", ((MyApp) fragment.getActivity()).appData.getSku()); // biz_id
            args.putString("biz_num_mod", ((MyApp) fragment.getActivity()).appData.getSectionName()); // biz_num_mod
            args.putString("biz_mod_mod_name", String.format("%s %s", fragment.getResources().getString(R.string.menu_label_375), order.getOrderLongID()));
            args.putSerializable("order_data", order);
            args.putString("payment_status", "1");

            ((MyApp) fragment.getActivity()).showFragment("AdminOrderInfoFragment", true, args);

        }
    }

}
