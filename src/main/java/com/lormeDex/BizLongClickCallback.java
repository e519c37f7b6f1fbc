package com.lormeDex;

import app.ui.BizListAdapter;
import com.biz.dataManagement.BBBookingSettings;

/**
 * Receives business long clicks. onBizLongClick takes no action.
 */
class BizLongClickCallback implements BizListAdapter.BizLongClickListener {
	final CustomerGroupFragment2 owner;

	BizLongClickCallback(CustomerGroupFragment2 fragment)
	{
		owner = fragment;
	}

	@Override
	public void onItemLongClick(BBBookingSettings record) {
	}
}
