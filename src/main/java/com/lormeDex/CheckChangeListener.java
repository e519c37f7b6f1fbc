/*
 * When its compound button becomes checked, marks the reward form as changed and selects the
 * product type; unchecking does nothing.
 */
package com.lormeDex;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final RewardEditFragment owner;
	
	CheckChangeListener(final RewardEditFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			owner.hasChanges = true;
			owner.setSelectedType("product");
		}
	}
}
