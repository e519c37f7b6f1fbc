/*
 * Highlights a form field's container while its child view has focus and restores it afterwards.
 * Gaining focus sets the blue rounded background and strokes its itemBorder layer in the
 * appManagerColor preference. Losing focus sets the gray background and a "0" tag, unless the tag
 * already reads "1".
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusStrokeListener implements View.OnFocusChangeListener {

    private final FormFieldBuilder owner;
    private final LinearLayout layout;

    FocusStrokeListener(FormFieldBuilder owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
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
            // The stroke width of 4 is applied to the layer fetched from the freshly set
            // background, so the blue drawable must contain an itemBorder layer.
            itemBorder.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));

        }
    }
}
