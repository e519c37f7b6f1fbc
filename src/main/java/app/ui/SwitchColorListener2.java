/*
 * Recolors the thumb and track of a NamedToggleViewHolder's switch whenever its checked state
 * changes. Checked uses the app manager color from preferences, and unchecked uses fixed greys.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import devTools.AppUtils;

/**
 * Handles switch color changes for NamedToggleViewHolder.
 */
class SwitchColorListener2 implements CompoundButton.OnCheckedChangeListener {
    final NamedToggleAdapter.NamedToggleViewHolder host;

    SwitchColorListener2(NamedToggleAdapter.NamedToggleViewHolder host_) {
        host = host_;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b) {
            // The thumb gets the manager color shaded by 0.1f and the track gets the plain color;
            // MULTIPLY blends each color with the drawable. parseColor throws if the stored
            // preference is not a valid color.
            host.toggleView.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")),0.1f), PorterDuff.Mode.MULTIPLY);
            host.toggleView.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            // The unchecked state uses fixed light and medium greys, whatever the preference
            // holds.
            host.toggleView.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            host.toggleView.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
