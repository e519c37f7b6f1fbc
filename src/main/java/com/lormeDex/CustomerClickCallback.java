package com.lormeDex;

import app.ui.CustomerListAdapter;
import com.biz.dataManagement.RecordItem;

/**
 * Receives customer row clicks. onCustomerClick takes no action.
 */
class CustomerClickCallback implements CustomerListAdapter.CustomerClickListener {
	final CustomerGroupFragment owner;
	CustomerClickCallback(CustomerGroupFragment ref)
	{
		owner = ref;
	}

	@Override
	public void onCustomerClick(RecordItem record) {
	}
}
