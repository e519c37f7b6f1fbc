/*
 * Restyles a form field's container as its child view gains or loses focus. On focus, the
 * container gets the blue rounded background, and that background's border layer is stroked with
 * the appManagerColor preference. On blur, it returns to the gray background unless the
 * container's tag is "1", which marks it as selected.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBackgroundListener3 implements View.OnFocusChangeListener {

    private final FormFieldBuilder owner;
    private final LinearLayout layout;

    FocusBackgroundListener3(FormFieldBuilder owner, LinearLayout layout) {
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
            // The cast and the itemBorder lookup depend on the blue background holding that layer,
            // and the preference must be a color that Color.parseColor accepts.
            itemBorder.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));

        }
    }
}
