/*
 * Long-press handler for customer list rows, tied to a customer list fragment; a long press runs
 * no code.
 */
package com.lormeDex;

import com.biz.dataManagement.RecordItem;

import app.ui.CustomerListAdapter;

class SelectionListener implements CustomerListAdapter.CustomerLongClickListener
{
    final CustomerListFragment owner;

    SelectionListener(CustomerListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCustomerLongClick(RecordItem customerInfo)
    {

    }
}
