/*
 * Reacts to a new choice in an attribute type spinner by resetting the category being edited to
 * the chosen type. The constructor sets initialized to true, and the first callback turns it to
 * false.
 */
package com.lormeDex;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.DataCategory;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    boolean initialized;
    final SpinnerAdapter2 adapter;
    final AttributeEditorFragment fragment;
    final DataCategory category;

    SpinnerSelectionListener(AttributeEditorFragment fragment, SpinnerAdapter2 adapter, DataCategory category) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.category = category;
        this.initialized = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection, made when the spinner is set up, is ignored
        if (initialized == false) {
            // Records the choice in the adapter, empties the options container and the category's
            // values, and sets the category type to the chosen AccountInfo's id; the item at
            // position must be an AccountInfo.
            adapter.selectedPosition = position;
            fragment.optionsContainer.removeAllViews();
            category.clearValues();
            category.setType(((AccountInfo) parent.getItemAtPosition(position)).getId());
            fragment.defaultTabIndex = 1;
        }
        initialized = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // required method
    }
}
