/*
 * Forwards a click to MyApp.openCustomerActions with the clicked view's tag, which must be a
 * RecordItem or the cast fails.
 */
package com.lormeDex;

import android.view.View;

import com.biz.dataManagement.RecordItem;

class ItemClickListener implements View.OnClickListener {
    final MyApp owner;


    ItemClickListener(MyApp agent) {
        owner = agent;

    }

    @Override
    public void onClick(View v) {
        owner.openCustomerActions((RecordItem) v.getTag());

    }
}
