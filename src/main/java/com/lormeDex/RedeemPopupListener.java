/*
 * Opens the redeem popup when a loyalty item is tapped. It fills the popup with the item's header,
 * draws a dashed border around the coupon cutout, and wires the underlined QR label to the owner
 * fragment's click handler. It stores the code-entry field and the tapped row on the owner
 * fragment, and gives the popup's OK button a VerifyCodeClickListener that wraps this listener.
 */
package com.lormeDex;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.LoyaltyAdapter3;

import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

class RedeemPopupListener implements LoyaltyAdapter3.LoyaltyClickListener {
    final CustomerPreviewFragment owner;

    RedeemPopupListener(CustomerPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoyaltyClick(PTLoyaltyObject item, LinearLayout view, int position) {
        ((MyApp) owner.getActivity()).openPopup("", true);
        LinearLayout popUpLayout = owner.getActivity().findViewById(R.id.popupData);
        LayoutInflater factory = LayoutInflater.from(owner.getContext());
        // With attachToRoot set to true, inflate returns popUpLayout itself, so the lookups below
        // search the whole popup data area.
        LinearLayout customerView = (LinearLayout) factory.inflate(R.layout.admin_popup_redeem, popUpLayout, true);

        LinearLayout cutout = customerView.findViewById(R.id.cuponCut);
        TextView headerText = customerView.findViewById(R.id.codeLabel);
        headerText.setText(item.getHeader());
        GradientDrawable gradientDrawable = (GradientDrawable) cutout.getBackground();
        // Stroke width 3 with 25-pixel dashes and 25-pixel gaps gives the cutout a dashed white
        // outline.
        gradientDrawable.setStroke(3, ContextCompat.getColor(owner.getContext(), R.color.white), 25, 25);

        TextView qrScan = customerView.findViewById(R.id.qr);
        qrScan.setOnClickListener(owner);
        qrScan.setPaintFlags(qrScan.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        owner.codeInput = customerView.findViewById(R.id.textBox);

        // The tapped row is kept on the owner so that it stays reachable after this method
        // returns.
        owner.redeemLayout = view;

        // The OK button is looked up in the activity rather than in the inflated layout.
        ImageView okVoucher = owner.getActivity().findViewById(R.id.btnOkPopUp);
        okVoucher.setOnClickListener(new VerifyCodeClickListener(this));
    }
}
