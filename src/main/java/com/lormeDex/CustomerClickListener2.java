/*
 * On a click, opens CustomerFragment for the owning loyalty fragment's customer, read at click
 * time and passed serialized under customer_data.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.View;

class CustomerClickListener2 implements View.OnClickListener {
	final CustomerLoyaltyFragment fragment;
	
	CustomerClickListener2(CustomerLoyaltyFragment cRef) {
		fragment = cRef;
	}
	
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putSerializable("customer_data", fragment.customer);
		((MyApp)fragment.getActivity()).showFragment("CustomerFragment", true, args);
	}
}
