/*
 * Recolors a customer row's active switch whenever its checked state changes. When checked, the
 * track uses the appManagerColor preference and the thumb uses AppUtils.shadeColor of that color
 * with factor 0.10. When unchecked, both use fixed grey tones. When the user switches off an item
 * still marked active, the adapter's selectionEnabled flag is also set.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

import com.biz.dataManagement.RecordItem;

import devTools.AppUtils;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CustomerListAdapter.CustomerViewHolder holder;
    final RecordItem item;

    SwitchCheckedListener(CustomerListAdapter.CustomerViewHolder holder, RecordItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The appManagerColor preference must hold a color string that Color.parseColor
            // accepts, or it throws.
            holder.activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.10F), PorterDuff.Mode.MULTIPLY);
            holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        } else {
            // isPressed limits this to a switch the user is touching rather than one changed from
            // code, and isActive limits it to an item still marked active.
            if (holder.activeSwitch.isPressed() && item.isActive()) {
                holder.adapter.selectionEnabled = true;
            }
            holder.activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            holder.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }
    }
}
