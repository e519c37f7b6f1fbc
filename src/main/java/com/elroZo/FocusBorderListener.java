/*
 * Gives a ProfileFragment EditText's border a blue background with a 1dp accent-colored stroke
 * while the field has focus. When focus leaves, the border returns to gray and is tagged "0",
 * unless its tag is "1". ProfileFragment attaches it to the name, email and phone fields through
 * the EditText overload of setFocusBorder.
 */
package com.elroZo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBorderListener implements View.OnFocusChangeListener {
    final LinearLayout border;
    final ProfileFragment fragment;

    FocusBorderListener(ProfileFragment profileFragment, LinearLayout borderLayout) {
        fragment = profileFragment;
        border = borderLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(hasFocus) {
            border.setBackgroundResource(R.drawable.rounded_blue_background);
            // The casts hold only while rounded_blue_background is a layer list whose itemBorder
            // layer is a GradientDrawable.
            GradientDrawable d = (GradientDrawable)((LayerDrawable)border.getBackground()).findDrawableByLayerId(R.id.itemBorder);
            // Parsing fails unless the activity is a MarketActivity whose accent color is a valid
            // color string.
            d.setStroke( AppUtils.dpToPx(1), Color.parseColor( ((MarketActivity)fragment.getActivity()).marketData.getAccentColor() ));
        } else {
            // a tag of "1" keeps the border as it is
            boolean dateSet = false;
            if(border.getTag() != null) {
                // Only a String tag equal to "1" keeps the current background.
                dateSet = (border.getTag().equals("1") ? true : false);
            }
            if(!dateSet) {
                // Because the background is replaced here, a red highlight from a failed
                // submitProfile disappears once the user leaves the field.
                border.setTag("0");
                border.setBackgroundResource(R.drawable.rounded_gray_background);
            }
        }

    }

    }
