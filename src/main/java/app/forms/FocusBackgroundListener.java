/*
 * Swaps a LinearLayout's background as focus changes. On gaining focus it loads the blue rounded
 * drawable and recolors the stroke of its itemBorder layer to the appManagerColor preference; on
 * losing focus it loads the gray rounded drawable.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBackgroundListener implements View.OnFocusChangeListener {
    final FormFieldBuilder owner;
    final LinearLayout layout;

    FocusBackgroundListener(FormFieldBuilder owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            LayerDrawable layerDrawable = (LayerDrawable) layout.getBackground();
            GradientDrawable border = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.itemBorder);
            // The stroke width 4 is in pixels, and parseColor throws if the stored preference is
            // not a valid color string.
            border.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        } else {
            layout.setBackgroundResource(R.drawable.rounded_gray_background);
        }
    }
}
