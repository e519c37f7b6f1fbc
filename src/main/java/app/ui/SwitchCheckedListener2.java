package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import devTools.AppUtils;

class SwitchCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final BizListAdapter.BizViewHolder holder;

    SwitchCheckedListener2(BizListAdapter.BizViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the thumb gets the appManagerColor setting through shadeColor(0.1f) and
        // the track gets the setting at full strength. When unchecked, both use fixed greys.
        // MULTIPLY blends these colors with the drawable's own colors.
        if (isChecked) {
            holder.activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
            holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
