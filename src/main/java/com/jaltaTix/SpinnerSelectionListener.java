/*
 * Reacts to a country chosen in EditProfileActivity: the country code is read from the selected
 * row's tag, and the profile field with code "5" in fieldsContainer has its required mark updated
 * and its state spinner reloaded through loadStates.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    
    final int stateIndex;
    final EditProfileActivity activity;
    
    SpinnerSelectionListener(final EditProfileActivity activity, final int stateIndex) {
        this.activity = activity;
        this.stateIndex = stateIndex;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // No row view means no tag to read the country from, so nothing is done.
        if (view == null) {
            return;
        }
        final String country = view.getTag().toString();
        int found = 0;
        Spinner spinner = null;
        for (int i = 0; i < this.activity.fieldsContainer.getChildCount(); ++i) {
            final View child = this.activity.fieldsContainer.getChildAt(i);
            // Every child of fieldsContainer must carry a ProfileFieldHolder tag, or the cast or
            // the fieldCode read fails.
            final EditProfileActivity.ProfileFieldHolder profileFieldHolder = (EditProfileActivity.ProfileFieldHolder)child.getTag();
            if (profileFieldHolder.fieldCode.equals("5")) {
                // The spinner is child 1 of that field's LinearLayout; if several fields have code
                // "5", the last one found is used.
                spinner = (Spinner)((LinearLayout)child).getChildAt(1);
                // Country "1" restores the "*" only when the field's requiredFlag is "1"; any
                // other country clears the mark.
                if (!country.equals("1")) {
                    profileFieldHolder.requiredMark.setText("");
                }
                else if (profileFieldHolder.requiredFlag.equals("1")) {
                    profileFieldHolder.requiredMark.setText("*");
                }
                found = 1;
            }
        }
        // With no code "5" field, loadStates is not called.
        if (found != 0) {
            if (!country.equals("1")) {
                // Other countries start the state list at index 0; country "1" uses the stateIndex
                // given at construction.
                this.activity.loadStates(0, country, spinner);
            }
            else {
                this.activity.loadStates(this.stateIndex, country, spinner);
            }
        }
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
