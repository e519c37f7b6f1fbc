/*
 * Recolours a toggle's thumb and track with MULTIPLY colour filters each time its checked state
 * changes.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import devTools.AppUtils;

class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleItemAdapter.ToggleItemViewHolder holder;

    ThemeSwitchListener(ToggleItemAdapter.ToggleItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchCompat, boolean isChecked) {
        // The checked state uses the "appManagerColor" preference, with the thumb passed through
        // AppUtils.shadeColor at 0.1. Color.parseColor throws if the stored value is not a colour.
        // The unchecked state uses two fixed greys.
        if (isChecked) {
            holder.toggleView.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), .1f), PorterDuff.Mode.MULTIPLY);
            holder.toggleView.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.toggleView.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            holder.toggleView.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
