/*
 * Highlights a field's container with a colored border while the field has focus, and restores the
 * gray background when focus leaves, unless the container is tagged "1".
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class ItemBorderFocusListenerAlt implements View.OnFocusChangeListener {

    final FormFieldBuilder parent;
    final LinearLayout layout;

    ItemBorderFocusListenerAlt(FormFieldBuilder parent, LinearLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Setting the background first makes getBackground return this layered drawable, whose
            // itemBorder layer then gets the stroke.
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            GradientDrawable border =
                    (GradientDrawable)
                            ((LayerDrawable) layout.getBackground())
                                    .findDrawableByLayerId(R.id.itemBorder);
            // The stroke is 4 pixels wide. An invalid color string in the preference makes
            // Color.parseColor throw IllegalArgumentException.
            border.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        } else {
            // A container tagged "1" keeps its highlight; any other container has its tag reset to
            // "0" and turns gray.
            boolean isDatePick =
                    layout.getTag() != null && layout.getTag().equals("1")
                            ? true
                            : false;
            if (!isDatePick) {
                layout.setTag("0");
                layout.setBackgroundResource(R.drawable.rounded_gray_background);
            }
        }
    }
}
