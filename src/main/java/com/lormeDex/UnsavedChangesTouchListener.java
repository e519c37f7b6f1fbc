/*
 * Touch handler for the reward editor's tabs that warns before leaving a tab with unsaved edits.
 * On release over the first tab it compares the form's six fields with the loyalty object and
 * flags any difference, then asks for confirmation if there are changes and a different tab was
 * tapped.
 */
package com.lormeDex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.biz.dataManagement.AccountInfo;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class UnsavedChangesTouchListener implements View.OnTouchListener {
    final RewardEditFragment fragment;

    UnsavedChangesTouchListener(RewardEditFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Each tab view must carry its Integer tab index as its tag; this cast runs for every
        // event, not only on release.
        int index = (int) v.getTag();
        if (action == MotionEvent.ACTION_UP) {

            // Field-level checks run only while tab 0 is selected, since the fields compared
            // belong to that tab.
            if (fragment.selectedTab == 0) {

                // The spinner's selected item is an AccountInfo whose id is compared with the
                // stored program type.
                boolean programTypeChanged = !((AccountInfo) (((Spinner) fragment.rootView
                        .findViewWithTag("md_program_type")).getItemAtPosition(((Spinner) fragment.rootView
                        .findViewWithTag("md_program_type")).getSelectedItemPosition())))
                        .getId().equals(fragment.loyaltyObject.getProgramType());
                boolean headerChanged = !(((EditText) fragment.rootView
                        .findViewWithTag("md_head")).getText().toString()
                        .equals(fragment.loyaltyObject.getHeader()));
                boolean descriptionChanged = !(((EditText) fragment.rootView
                        .findViewWithTag("md_desc")).getText().toString()
                        .equals(fragment.loyaltyObject.getDescription()));
                boolean disclaimerChanged = !(((EditText) fragment.rootView
                        .findViewWithTag("md_disclaimer")).getText().toString()
                        .equals(fragment.loyaltyObject.getDisclaimer()));
                // The stored date is padded with a midnight time, so a stored value V is formatted
                // from "V 00:00:00" and compared with the label's displayed text.
                boolean fromDateChanged = !(((TextView) fragment.rootView
                        .findViewWithTag("1_valid_field")).getText().toString()
                        .equals(AppUtils
                                .formatDate(String
                                        .format("%s 00:00:00",
                                                fragment.loyaltyObject.getValidFrom()))));
                boolean toDateChanged = !(((TextView) fragment.rootView
                        .findViewWithTag("2_valid_field")).getText().toString()
                        .equals(AppUtils
                                .formatDate(String
                                        .format("%s 00:00:00",
                                                fragment.loyaltyObject.getValidTo()))));

                // A clean form leaves hasChanges as it was, so a flag set elsewhere is never
                // cleared here.
                if (programTypeChanged || headerChanged || descriptionChanged || disclaimerChanged
                        || fromDateChanged || toDateChanged)
                    fragment.hasChanges = true;
            }

            // Tapping the tab that is already selected never prompts.
            if (fragment.hasChanges && index != fragment.selectedTab) {
                // Choosing yes hands this listener and the target index to TabSelectListener;
                // choosing no has no listener, so the dialog just closes.
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(fragment.getActivity().getResources().getString(R.string.save_confirmation))
                        .setMessage(fragment.getActivity().getResources().getString(R.string.continue_without_save))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new TabSelectListener(this, index))
                        .setNegativeButton(android.R.string.no, null).show();
                // Returning true consumes the touch, so the tab switch waits on the dialog instead
                // of happening at once.
                return true;
            }
        }
        // Returning false lets the view handle the touch normally, so the tab switches without a
        // prompt.
        return false;
    }
}
