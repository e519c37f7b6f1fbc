/*
 * When its checkbox becomes checked, marks the reward as changed and selects the "service" type.
 * Unchecking leaves both the flag and the type as they were.
 */
package com.lormeDex;

import android.widget.CompoundButton;

class ServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RewardEditFragment fragment;

    ServiceCheckListener(RewardEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            fragment.hasChanges = true;
            fragment.setSelectedType("service");
        }
    }
}
