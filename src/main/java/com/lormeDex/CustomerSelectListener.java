/*
 * Opens a detail screen for a tapped customer, passing it under customer_data: CustomerFragment
 * when the fragment's module is customers, ChatFragment for any other module.
 */
package com.lormeDex;

import android.os.Bundle;

import app.ui.CustomerListAdapter;
import com.biz.dataManagement.RecordItem;

class CustomerSelectListener implements CustomerListAdapter.CustomerClickListener {

    final CustomerListFragment2 fragment;

    CustomerSelectListener(CustomerListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCustomerClick(RecordItem item) {

        // Open the customer screen or the chat screen for the clicked customer
        Bundle data = new Bundle();
        data.putSerializable("customer_data", item);
        // module must not be null, since equals is called on it.
        if (fragment.module.equals("customers"))
            ((MyApp) fragment.getActivity()).showFragment("CustomerFragment", true, data);
        else
            ((MyApp) fragment.getActivity()).showFragment("ChatFragment", true, data);
    }
}
