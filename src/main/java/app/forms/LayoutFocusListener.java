/*
 * Highlights a field container with a blue rounded border while its input has focus. On focus loss
 * it switches to a gray background unless the container's tag is "1", which marks a filled field.
 */
package app.forms;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class LayoutFocusListener implements View.OnFocusChangeListener{
    final FormFieldBuilder owner;
    final LinearLayout layout;

    LayoutFocusListener(FormFieldBuilder owner, LinearLayout layout){
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            layout.setBackgroundResource(R.drawable.rounded_blue_background);
            // The blue background is set first so this returns its layered drawable, which must
            // contain an itemBorder gradient layer.
            LayerDrawable bgDrawable = (LayerDrawable) layout.getBackground();
            final GradientDrawable shape =  (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.itemBorder);
            int width = 4;
            // parseColor throws if the stored appManagerColor preference is not a valid color
            // string.
            shape.setStroke(width, Color.parseColor(AppUtils.getPreference("appManagerColor")));
        }else {

            boolean hasValue = layout.getTag()!=null && layout.getTag().equals("1");
            if(!hasValue){
                layout.setTag("0");
                layout.setBackgroundResource(R.drawable.rounded_gray_background);
            }
        }
    }


}
