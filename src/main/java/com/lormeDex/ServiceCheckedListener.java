/*
 * When this option becomes checked, marks the reward being edited as changed and sets its type to
 * service; unchecking does nothing.
 */
package com.lormeDex;

import android.widget.CompoundButton;

class ServiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RewardEditFragment fragment;

    ServiceCheckedListener(RewardEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.hasChanges = true;
            fragment.setSelectedType("service");
        }
    }
}
