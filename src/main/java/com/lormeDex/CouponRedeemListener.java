/*
 * Opens the coupon redeem popup: it fills the shared popup area with the redeem layout, shows the
 * coupon header as the code label and sends QR label clicks to the preview fragment. It stores the
 * code box and the coupon's row on the fragment as codeInput and redeemLayout, and wires the OK
 * button to a CodeEntryClickListener.
 */
package com.lormeDex;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.CouponAdapter;
import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

class CouponRedeemListener implements CouponAdapter.RedeemListener {
    final CustomerPreviewFragment fragment;

    CouponRedeemListener(CustomerPreviewFragment customerPreviewFragment) {
        this.fragment = customerPreviewFragment;
    }

    @Override
    public void onRedeem(PTCouponObject coupon, LinearLayout couponLayout) {
        ((MyApp) this.fragment.getActivity()).openPopup("", true);
        LinearLayout subRoot = (LinearLayout) this.fragment.getActivity().findViewById(R.id.popupData);
        LayoutInflater chatInflater = LayoutInflater.from(this.fragment.getContext());
        // Inflating with attachToRoot true adds the layout to popupData and returns popupData
        // itself, so the lookups below search inside it by id.
        LinearLayout dialog = (LinearLayout) chatInflater.inflate(R.layout.admin_popup_redeem, subRoot, true);
        LinearLayout subDialog = (LinearLayout) dialog.findViewById(R.id.cuponCut);
        TextView cuponNumber = (TextView) dialog.findViewById(R.id.codeLabel);
        TextView text = (TextView) dialog.findViewById(R.id.header);
        TextView qr = (TextView) dialog.findViewById(R.id.qr);
        qr.setOnClickListener(this.fragment);
        qr.setPaintFlags(qr.getPaintFlags() | 8);
        this.fragment.codeInput = (EditText) dialog.findViewById(R.id.textBox);
        this.fragment.redeemLayout = couponLayout;
        cuponNumber.setText(coupon.getHeader());
        text.setText(this.fragment.getResources().getString(R.string.redeem_coupon_header));
        GradientDrawable border = (GradientDrawable) subDialog.getBackground();
        // Dashed white border: stroke width 3, with dash width and gap of 25 each.
        border.setStroke(3, ContextCompat.getColor(this.fragment.getContext(), R.color.white), 25.0f, 25.0f);
        ((ImageView) this.fragment.getActivity().findViewById(R.id.btnOkPopUp)).setOnClickListener(new CodeEntryClickListener(this));
    }
}
