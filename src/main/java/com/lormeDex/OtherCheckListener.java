/*
 * When its checkbox becomes checked, marks the reward as changed and selects the "other" type.
 * Unchecking leaves both the flag and the type as they were.
 */
package com.lormeDex;

import android.widget.CompoundButton;

class OtherCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RewardEditFragment fragment;

    OtherCheckListener(RewardEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            fragment.hasChanges = true;
            fragment.setSelectedType("other");
        }
    }
}
