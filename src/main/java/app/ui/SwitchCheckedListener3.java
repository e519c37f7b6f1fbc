/*
 * Recolours a group row's active switch when its checked state changes. On uses the
 * appManagerColor preference, with the thumb shaded by 0.1; off uses two fixed greys.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import devTools.AppUtils;

class SwitchCheckedListener3 implements CompoundButton.OnCheckedChangeListener {
    final GroupListAdapter2.GroupViewHolder holder;
    SwitchCheckedListener3(GroupListAdapter2.GroupViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // Both drawables use MULTIPLY, and each call replaces the previous filter.
            // Color.parseColor throws if the preference is not a colour string it accepts.
            holder.activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
            holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
