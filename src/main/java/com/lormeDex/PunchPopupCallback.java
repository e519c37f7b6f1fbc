/*
 * Opens a confirmation popup when a loyalty card is clicked on the customer preview. It records
 * the clicked row, its position and the card on CustomerPreviewFragment, inflates the punch layout
 * showing the card code, and asks whether to add the next stamp. The OK button's listener then
 * performs the punch through PunchClickListener.
 */
package com.lormeDex;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.LoyaltyAdapter3;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

class PunchPopupCallback implements LoyaltyAdapter3.LoyaltyClickListener {

    final CustomerPreviewFragment fragment;

    PunchPopupCallback(CustomerPreviewFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onLoyaltyClick(PTLoyaltyObject loyaltyObject, LinearLayout view, int index) {
        // These three fields are set before the popup opens, so the row and card stay on the
        // fragment for later steps.
        fragment.redeemLayout = view;
        fragment.selectedPosition = index;
        fragment.selectedLoyaltyCard = loyaltyObject;

        ((MyApp)fragment.getActivity()).openPopup("", true);
        LinearLayout popupLayout = fragment.getActivity().findViewById(R.id.popupData);
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        // With attachToRoot set to true, the returned view is popupLayout, and the lookups below
        // search that container.
        LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.admin_popup_punch, popupLayout, true);

        LinearLayout cuponCut = popupView.findViewById(R.id.cuponCut);
        TextView cardCode = popupView.findViewById(R.id.codeLabel);
        cardCode.setText(loyaltyObject.getCustomerCardCode());
        // The cast requires the cuponCut background to be a GradientDrawable, such as one defined
        // as a shape.
        GradientDrawable cardDrawable = (GradientDrawable) cuponCut.getBackground();
        // setStroke draws a white dashed border 3 pixels wide, with 25-pixel dashes and 25-pixel
        // gaps.
        cardDrawable.setStroke(3, ContextCompat.getColor(
                fragment.getContext(),
                R.color.white
        ), 25,25);

        // set item label
        ((TextView) popupView.findViewById(R.id.header)).setText(String.format(
                "%s %s/%s?",
                fragment.getResources().getString(R.string.sure_to_punch),
                (Integer.parseInt(loyaltyObject.getStamps()) + 1),
                loyaltyObject.getStampNumber()
        ));

        ImageView okButton = fragment.getActivity().findViewById(R.id.btnOkPopUp);
        okButton.setOnClickListener(new PunchClickListener(this, loyaltyObject));

    }

}
