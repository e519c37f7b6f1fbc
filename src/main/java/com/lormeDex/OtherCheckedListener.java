/*
 * When this option becomes checked, marks the reward being edited as changed and sets its type to
 * other; unchecking does nothing.
 */
package com.lormeDex;

import android.widget.CompoundButton;

class OtherCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RewardEditFragment fragment;

    OtherCheckedListener(RewardEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.hasChanges = true;
            fragment.setSelectedType("other");
        }
    }
}
