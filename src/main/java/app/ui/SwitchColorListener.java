/*
 * Recolors a product row's active switch whenever its checked state changes. It tints the holder's
 * activeSwitch rather than the buttonView passed in.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import devTools.AppUtils;

class SwitchColorListener implements CompoundButton.OnCheckedChangeListener
{
    final ProductListAdapter2.ProductViewHolder holder;

    SwitchColorListener(ProductListAdapter2.ProductViewHolder holder)
    {
        this.holder = holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            // When checked, the thumb gets the appManagerColor preference shaded by 0.1 and the
            // track gets the plain color, both multiplied into the drawables.
            this.holder.activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1F), PorterDuff.Mode.MULTIPLY);
            this.holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            // When unchecked, fixed colors replace the theme tint on both thumb and track.
            this.holder.activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            this.holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
