/*
 * Marks a form field's container while it has focus with a blue rounded background, and recolors
 * that background's border from the stored manager color; when focus leaves, the container gets a
 * gray rounded background.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class FocusBorderListener3 implements View.OnFocusChangeListener {
    final FormFieldBuilder owner;
    final LinearLayout item;

    FocusBorderListener3(FormFieldBuilder host, LinearLayout target) {
        owner = host;
        item = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            item.setBackgroundResource(R.drawable.rounded_blue_background);
            // The casts expect the blue drawable to be a layer list whose itemBorder layer is a
            // GradientDrawable. The stroke width of 4 is in pixels.
            GradientDrawable shape = (GradientDrawable) ((LayerDrawable) item.getBackground()).findDrawableByLayerId(R.id.itemBorder);
            shape.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        } else {
            item.setBackgroundResource(R.drawable.rounded_gray_background);
        }
    }
}
