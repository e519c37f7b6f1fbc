/*
 * Empties the search EditText and hides the view that received the click.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.EditText;

class ClearSearchClickListener implements View.OnClickListener {
    final BaseFragment3 owner;
    final EditText searchText;

    ClearSearchClickListener(
            BaseFragment3 baseFragment3,
            EditText editText
    ) {
        this.owner = baseFragment3;
        this.searchText = editText;
    }

    @Override
    public void onClick(View view) {
        searchText.setText("");
        // Hides the clicked view itself, not the search field.
        view.setVisibility(View.GONE);
    }
}
