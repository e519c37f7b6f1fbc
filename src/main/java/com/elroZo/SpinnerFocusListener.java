/*
 * Highlights a spinner's border layout while the spinner has focus and greys it afterwards, unless
 * the layout's tag is "1", which keeps the highlighted background.
 */
package com.elroZo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class SpinnerFocusListener implements View.OnFocusChangeListener {
    final MarketSettingsFragment fragment;
    final LinearLayout layout;

    SpinnerFocusListener(final MarketSettingsFragment fragment, final LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if  (hasFocus) {
            // The background is swapped first so the stroke below goes onto the new drawable's
            // itemBorder layer, 1dp wide in the accent color.
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            final GradientDrawable gradientDrawable = (GradientDrawable) (((LayerDrawable) layout.getBackground()).findDrawableByLayerId(R.id.itemBorder));
            gradientDrawable.setStroke(AppUtils.dpToPx(1), Color.parseColor(((MarketActivity)fragment.getActivity()).marketData.getAccentColor()));
        } else {
            // A null tag or any tag other than "1" is reset to "0", and the gray background is
            // applied.
            final Boolean hasValue = layout.getTag() != null && layout.getTag().equals("1");
            if  (!hasValue) {
                layout.setTag("0");
                layout.setBackgroundResource(R.drawable.rounded_gray_background);
            }
        }
    }
}
