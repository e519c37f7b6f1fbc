/*
 * Opens the customer screen on tap by handing the fragment's customer data, in a Bundle, to the
 * host MyApp activity.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.View;

class CustomerClickListener implements View.OnClickListener {

    final CustomerActionsFragment fragment;

    CustomerClickListener(CustomerActionsFragment ctx) {
        fragment = ctx;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // customerData is read at tap time, not when the listener is built.
        args.putSerializable("customer_data", fragment.customerData);
        ((MyApp) fragment.getActivity()).showFragment("CustomerFragment", true, args);
    }

}
