/*
 * Swaps a form row's background as its input gains or loses focus. The focused row gets a rounded
 * blue background with a colored border, and the unfocused row gets a rounded gray one.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBorderListener2 implements View.OnFocusChangeListener {
    final FormFieldBuilder owner;
    final LinearLayout layout;

    FocusBorderListener2(FormFieldBuilder owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            // The blue drawable must be a layer list with an itemBorder shape layer. Its stroke is
            // set to 4 pixels in the color saved under the appManagerColor preference.
            final LayerDrawable offerSelectedBg = (LayerDrawable) layout.getBackground();
            final GradientDrawable backgroundShape = (GradientDrawable) offerSelectedBg.findDrawableByLayerId(R.id.itemBorder);
            backgroundShape.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        } else {
            layout.setBackgroundResource(R.drawable.rounded_gray_background);
        }
    }
}
