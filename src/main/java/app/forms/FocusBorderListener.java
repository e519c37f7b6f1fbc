/*
 * Applies the same focus styling to a LinearLayout. On gaining focus the layout gets the blue
 * rounded drawable, and the stroke of its itemBorder layer takes the appManagerColor preference;
 * on losing focus it gets the gray rounded drawable.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBorderListener implements View.OnFocusChangeListener {
    final FormFieldBuilder owner;
    final LinearLayout layout;

    FocusBorderListener(FormFieldBuilder owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Achtung: Achte darauf, dass R.drawable.rounded_blue_background existiert
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            // Both casts assume the blue drawable is a layer list holding a GradientDrawable layer
            // with id itemBorder; otherwise a ClassCastException or a null dereference follows.
            LayerDrawable layerDrawable = (LayerDrawable) layout.getBackground();
            GradientDrawable border = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.itemBorder);
            border.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        } else {
            layout.setBackgroundResource(R.drawable.rounded_gray_background);
        }
    }
}
