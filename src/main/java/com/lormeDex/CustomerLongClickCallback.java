package com.lormeDex;

import app.ui.CustomerListAdapter;
import com.biz.dataManagement.RecordItem;

/**
 * Receives customer long clicks. onCustomerLongClick takes no action.
 */
class CustomerLongClickCallback implements CustomerListAdapter.CustomerLongClickListener {
	final CustomerGroupFragment owner;
	CustomerLongClickCallback(CustomerGroupFragment ref)
	{
		owner = ref;
	}
	@Override
	public void onCustomerLongClick(RecordItem record) {
	}
}
