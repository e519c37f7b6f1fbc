/*
 * Switches a field container between blue and gray rounded backgrounds as its child view gains or
 * loses focus. A gained focus also strokes the border layer in the appManagerColor preference. A
 * lost focus leaves the container unchanged while its tag equals "1" and otherwise resets the tag
 * to "0".
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBorderListener4 implements View.OnFocusChangeListener {

    private final FormFieldBuilder owner;
    private final LinearLayout layout;

    FocusBorderListener4(FormFieldBuilder owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // A container with no tag counts as not selected, so blur turns it gray.
            boolean isSelected = (layout.getTag()!=null) && (layout.getTag().equals("1"));
            if(!isSelected) {
                layout.setTag("0");
                layout.setBackgroundResource(R.drawable.rounded_gray_background);
            }
        }
        else {
            layout
                    .setBackgroundResource(R.drawable.rounded_blue_background);

            LayerDrawable layerDrawable = (LayerDrawable) layout.getBackground();
            GradientDrawable itemBorder = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.itemBorder);
            itemBorder.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));

        }
    }
}
