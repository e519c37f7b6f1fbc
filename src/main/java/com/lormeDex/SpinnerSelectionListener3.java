/*
 * Copies a spinner's chosen account into the form's selected entry. The account id goes to the
 * entry's name and the phone to its code. The entry then becomes the detail of the last field in
 * FormFieldBuilder.fields.
 */
package com.lormeDex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.forms.FormFieldBuilder;
import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;

import java.util.ArrayList;

class SpinnerSelectionListener3 implements android.widget.AdapterView.OnItemSelectedListener {
    final PreviewFormFragment2 fragment;
    final Spinner spinner;
    SpinnerSelectionListener3(PreviewFormFragment2 fragment, Spinner spinner){
        this.fragment = fragment;
        this.spinner=spinner;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's selectedPosition acts as a guard: a callback for the position already
        // marked, including an initial selection that matches it, changes nothing.
        if (((SpinnerAdapter2) spinner.getAdapter()).selectedPosition != position) {
            ((SpinnerAdapter2) spinner.getAdapter()).selectedPosition = position;
            AccountInfo modelDetails = (AccountInfo) parent.getItemAtPosition(position);
            this.fragment.formData.getSelectedEntry().setName(modelDetails.getId());
            this.fragment.formData.getSelectedEntry().setCode(modelDetails.getPhone());
            final ArrayList<BBViewItem> formFields = FormFieldBuilder.fields;
            // The last field must exist; an empty field list throws IndexOutOfBoundsException.
            formFields.get(formFields.size() - 1).setDetail(this.fragment.formData.getSelectedEntry());
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {}
}
