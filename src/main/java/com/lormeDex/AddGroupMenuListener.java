/*
 * Opens the group editor for a new, empty CustomerGroup when the menu item is tapped, passing the
 * localized add-group title and the group to MyApp.showFragment in a bundle.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.CustomerGroup;
import com.paptap.pt257911.R;

class AddGroupMenuListener implements MenuItem.OnMenuItemClickListener{
	final GroupListFragment owner;
	
	AddGroupMenuListener(final GroupListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		CustomerGroup cGroup = new CustomerGroup();
		
		Bundle args = new Bundle();
		args.putString("title", owner.getActivity().getResources().getString(R.string.add_group));
		args.putSerializable("group_data", cGroup);
		((MyApp)owner.getActivity()).showFragment("EditGroupFragment", true, args);
		// Returning false leaves the menu click unconsumed.
		return false;
	}
}
