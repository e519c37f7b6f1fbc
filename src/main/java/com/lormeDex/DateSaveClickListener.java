/*
 * When the date popup's OK button is tapped, copies the edited date's name to the fragment and
 * calls DateListFragment.updateDate with the date's visibility flag.
 */
package com.lormeDex;

import android.view.View;

import com.biz.dataManagement.BizModule;

class DateSaveClickListener implements View.OnClickListener {

    final DateActionCallback owner;
    final BizModule date;

    DateSaveClickListener(DateActionCallback ownerInstance, BizModule dateObject) {
        owner = ownerInstance;
        date = dateObject;
    }

    @Override
    public void onClick(View view) {

        // selectedName is set before updateDate is called, so it is already in place during the
        // update.
        owner.fragment.selectedName = date.getName();

        DateListFragment.updateDate(owner.fragment, true, date.isVisible());

    }

}
