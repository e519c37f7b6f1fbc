/*
 * Reacts to a country choice. Once a country other than "0" is picked while the first entry still
 * has country_id "0", that entry is dropped and the spinner is rebuilt. The state layout is shown
 * only when the chosen view's tag is "1".
 */
package com.market;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.paptap.pt257911.R;

import org.json.JSONException;

import devTools.AppUtils;
import devTools.JsonSpinnerAdapter;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
    final Main main;

    CountrySelectedListener(Main main) {
        this.main = main;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        Log.w("selected ID", view.getTag().toString());
        try {

            // Removing the first entry shifts every country up one place, so the selection moves
            // back by one to stay on the same country. For example, picking position 3 reselects
            // position 2 in the new adapter.
            if (!view.getTag().toString().equals("0")
                    && main.countries.getJSONObject(0).getString("country_id")
                    .equals("0")) {
                main.countries = AppUtils.removeJsonItem(
                        main.countries, 0);
                int position = main.countrySpinner.getSelectedItemPosition() - 1;
                JsonSpinnerAdapter adapter = new JsonSpinnerAdapter(main,
                        main.countries, "country_id", "country_name");
                main.countrySpinner.setAdapter(adapter);
                main.countrySpinner.setSelection(position);
            }

            LinearLayout layout = (LinearLayout) main
                    .findViewById(R.id.layoutState);

            if (view.getTag().toString().equals("1")) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }

        } catch (JSONException ex) {
            // If a JSON error is thrown in the check above, the state layout's visibility is left
            // unchanged.
            Log.e("error", ex.getMessage());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
