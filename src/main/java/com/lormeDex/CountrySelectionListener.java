/*
 * Keeps the phone field's default country in step with the spinner: a selection passes the chosen
 * Country's code to the phone field and then shows the fragment's phone warning; an empty
 * selection does nothing.
 */
package com.lormeDex;

import android.view.View;
import android.widget.AdapterView;

import com.lamudi.phonefield.Country;

class CountrySelectionListener implements AdapterView.OnItemSelectedListener {
    final AdminRegisterFragment fragment;

    CountrySelectionListener(AdminRegisterFragment adminRegisterFragment) {
        this.fragment = adminRegisterFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.phoneEditText.setDefaultCountry(((Country) this.fragment.countrySpinner.getItemAtPosition(position)).getCode());
        this.fragment.showPhoneWarning();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
