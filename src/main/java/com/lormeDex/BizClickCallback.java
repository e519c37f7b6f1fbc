package com.lormeDex;

import app.ui.BizListAdapter;
import com.biz.dataManagement.BBBookingSettings;

/**
 * Receives business row clicks. onBizClick takes no action.
 */
class BizClickCallback implements BizListAdapter.BizClickListener {
	final CustomerGroupFragment2 owner;

	BizClickCallback(CustomerGroupFragment2 fragment)
	{
		owner = fragment;
	}

	@Override
	public void onItemClick(BBBookingSettings record) {
	}
}
