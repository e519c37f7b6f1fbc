/*
 * Restyles the border around a ProfileFragment text field as focus changes. Gaining focus swaps in
 * the blue rounded background and restrokes its itemBorder layer at 1dp in the market accent
 * color. Losing focus restores the gray background and tags the border "0", unless the tag already
 * reads "1". ProfileFragment attaches it to fields whose static type is TextView, which in the
 * shown code is the birth date field.
 */
package com.elroZo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBorderCopyListener implements View.OnFocusChangeListener {
    final LinearLayout border;
    final ProfileFragment fragment;

    FocusBorderCopyListener(ProfileFragment profileFragment, LinearLayout borderLayout) {
        fragment = profileFragment;
        border = borderLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            border.setBackgroundResource(R.drawable.rounded_blue_background);
            // The casts rely on rounded_blue_background inflating to a LayerDrawable whose
            // itemBorder layer is a GradientDrawable; any other shape throws ClassCastException.
            GradientDrawable d = (GradientDrawable)((LayerDrawable)border.getBackground()).findDrawableByLayerId(R.id.itemBorder);
            // The host activity must be a MarketActivity, and its accent color must be a string
            // that Color.parseColor accepts.
            d.setStroke( AppUtils.dpToPx(1),  Color.parseColor(((MarketActivity)fragment.getActivity()).marketData.getAccentColor()));
        } else {
            // a tag of "1" keeps the border as it is
            boolean dateSet = false;
            if(border.getTag() != null) {
                // The tag is compared as an object, so only a String "1" counts; an Integer 1
                // would not match.
                dateSet = (border.getTag().equals("1") ? true : false);
            }
            if(!dateSet) {
                // Losing focus also clears the red error background that submitProfile may have
                // set.
                border.setTag("0");
                border.setBackgroundResource(R.drawable.rounded_gray_background);
            }
        }
    }

    }
