/*
 * Handles a click on a loyalty card. It records the card, its punches layout and its index on
 * CustomerLoyaltyFragment, then opens the activity popup and inflates a punch confirmation into
 * it. The prompt shows the stamp count this punch would reach over the card's total. The popup's
 * OK button then gets a LoyaltyClickListener built from this listener and the card.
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

/**
 * Opens the punch confirmation popup for a loyalty card and wires the OK button to
 * LoyaltyClickListener.
 */
class LoyaltyPunchListener implements LoyaltyAdapter3.LoyaltyClickListener {
    final CustomerLoyaltyFragment fragment;
    LoyaltyPunchListener(CustomerLoyaltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoyaltyClick(PTLoyaltyObject punchCard, LinearLayout punchesLayout,int index) {
        // Getting layout info
        fragment.rewardsLayout = punchesLayout;
        fragment.selectedIndex = index;
        fragment.punchCard = punchCard;

        // Covering
        MyApp activity = (MyApp) fragment.getActivity();
        activity.openPopup("",true);

        // Showing popup
        LinearLayout popupDataLayout = (LinearLayout)  fragment.getActivity().
            findViewById(R.id.popupData);

        // With attachToRoot set to true, inflate adds the content to popupData and returns
        // popupDataLayout itself, so the lookups below search the whole popup container.
        LinearLayout layout = (LinearLayout) LayoutInflater
            .from(fragment.getContext())
            .inflate(R.layout.admin_popup_punch, popupDataLayout,true);

        // Image fill
        LinearLayout couponCutLayout = (LinearLayout) layout.findViewById(R.id.cuponCut);

        // Text of the reward and fields
        TextView textView  = (TextView) layout.findViewById(R.id.codeLabel);
        textView.setText(punchCard.getDescription());

        TextView countText = (TextView) layout.findViewById(R.id.header);
        // getStamps is a string, and a non-numeric value throws NumberFormatException. Adding one
        // gives the count after this punch: stamps "3" with stamp number 10 gives "<prompt>
        // 4/10?".
        int count = Integer.parseInt(punchCard.getStamps());
        count += 1;

        countText.setText(String.format("%s %s/%s?",
            fragment.getResources().getString(R.string.sure_to_punch),
            count,
            punchCard.getStampNumber())
        );


        // OK Button add to punch card
        final ImageView btnUse = (ImageView) fragment.getActivity().findViewById(R.id.btnOkPopUp);

        // Adding rounded corners
        GradientDrawable gd = (GradientDrawable) couponCutLayout.getBackground();
        // Assumes the background is a GradientDrawable; it draws a 3 px white stroke, dashed with
        // 25 px dashes and 25 px gaps.
        gd.setStroke(3, ContextCompat.getColor(
            fragment.getContext(),
            R.color.white),
            25.0f,
            25.0f);

        // Saving listener on target
        btnUse.setOnClickListener(new LoyaltyClickListener(this, punchCard));
    }
}
