/*
 * Highlights a form field's container while it has focus. Gaining focus sets the blue rounded
 * background and paints its itemBorder layer with a 4-pixel stroke in the appManagerColor
 * preference, and losing focus restores the gray background.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBackgroundListener2 implements View.OnFocusChangeListener {

    final FormFieldBuilder fragment;
    final LinearLayout itemLayout;

    FocusBackgroundListener2(FormFieldBuilder formFragment, LinearLayout linearLayout) {
        this.fragment = formFragment;
        this.itemLayout = linearLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The background must be set before the stroke, because the cast reads the newly set
            // LayerDrawable. An unset or unparseable color makes Color.parseColor throw.
            this.itemLayout.setBackgroundResource(R.drawable.rounded_blue_background);
            ((GradientDrawable) ((LayerDrawable) this.itemLayout.getBackground()).findDrawableByLayerId(R.id.itemBorder)).setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
            return;
        }
        this.itemLayout.setBackgroundResource(R.drawable.rounded_gray_background);
    }
}
