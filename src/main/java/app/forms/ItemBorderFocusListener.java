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

class ItemBorderFocusListener implements View.OnFocusChangeListener {

    final FormFieldBuilder parent;
    final LinearLayout layout;

    ItemBorderFocusListener(FormFieldBuilder parent, LinearLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The background must be set first, so that getBackground returns this layered
            // drawable and its itemBorder layer can take the colored stroke.
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            GradientDrawable border =
                    (GradientDrawable)
                            ((LayerDrawable) layout.getBackground())
                                    .findDrawableByLayerId(R.id.itemBorder);
            // The stroke is 4 pixels wide. Color.parseColor throws IllegalArgumentException if the
            // preference isn't a valid color string.
            border.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        } else {
            // A tag of "1" keeps the highlight after focus leaves; any other tag is reset to "0".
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
