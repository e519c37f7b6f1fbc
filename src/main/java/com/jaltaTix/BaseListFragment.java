package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTOrderObject;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import devTools.DbHelper;

/**
 * The "Order_info" screen: one order or payment request ("order_data") with its products, totals
 * and status. An unpaid payment request ("payment_request" = "1") gets a pay button, which puts its
 * products in the request cart and opens the purchase for it (RequestSubmitClickListener).
 */
public class BaseListFragment extends BaseFragment3 {

    PTOrderObject order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.order_info_layout, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        applyTheme(false);
        readArguments();
        setHeaderTitle(modName);
        order = (PTOrderObject) getArguments().getSerializable("order_data");
        showOrder();
        return rootView;
    }

    private void showOrder() {
        int textColor = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2());
        setText(R.id.orderTitle, order.getOrderTitle(), textColor);
        setText(R.id.orderDate, order.getOrderDate(), textColor);
        setText(R.id.orderStatus, order.getOrderStatusName(), textColor);
        setText(R.id.orderSubTotal, order.getSubTotal(), textColor);
        setText(R.id.orderVat, order.getVat(), textColor);
        setText(R.id.orderShipping, order.getShippingPrice(), textColor);
        setText(R.id.orderTotal, String.format("%s %s", order.getTotal(), order.getCurrency()), textColor);

        LinearLayout products = rootView.findViewById(R.id.orderProducts);
        for (int i = 0; i < order.getProducts().size(); i++) {
            PTProductObject product = order.getProducts().get(i);
            View row = layoutInflater.inflate(R.layout.order_product_row, products, false);
            ((TextView) row.findViewById(R.id.productName)).setText(product.getProductName());
            ((TextView) row.findViewById(R.id.productQuantity)).setText(product.getQuantity());
            ((TextView) row.findViewById(R.id.productPrice)).setText(product.getPrice());
            products.addView(row);
        }

        View payButton = rootView.findViewById(R.id.orderPayButton);
        String paymentRequest = getArguments().getString("payment_request");
        String paymentStatus = getArguments().getString("payment_status");
        if ("1".equals(paymentRequest) && !"1".equals(paymentStatus)) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new RequestSubmitClickListener(this));
        } else {
            payButton.setVisibility(View.GONE);
        }
    }

    private void setText(int id, String text, int color) {
        TextView view = rootView.findViewById(id);
        view.setText(text);
        view.setTextColor(color);
    }

    /** Opens the purchase of the request cart for this order. */
    public void submitRequest(String cartTable, PTOrderObject order) {
        ((HomeActivity) getActivity()).openPurchaseForOrder(1, cartTable, order);
    }
}
