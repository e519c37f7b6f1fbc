/*
 * Drops the first language from main.languages when its LNG_ID is "0" and a language with another
 * tag is chosen, then rebuilds the spinner on the shorter list.
 */
package com.market;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

import devTools.AppUtils;
import devTools.JsonSpinnerAdapter;

class LanguageSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final Main main;

	LanguageSelectedListener(Main main) {
		this.main = main;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		try {
			if (!view.getTag().toString().equals("0")
					&& main.languages.getJSONObject(0).getString("LNG_ID")
							.equals("0")) {
				main.languages = AppUtils.removeJsonItem(main.languages,
						0);
				// The removal shifts every entry up one place, so the selection moves back by one
				// to keep the same language. For example, position 2 becomes 1.
				int position = main.languageSpinner
						.getSelectedItemPosition() - 1;
				JsonSpinnerAdapter adapter = new JsonSpinnerAdapter(main,
						main.languages, "LNG_ID", "LNG_NAME");
				main.languageSpinner.setAdapter(adapter);
				main.languageSpinner.setSelection(position);
			}

		} catch (JSONException ex) {
			Log.e("error", ex.getMessage());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.

	}
}
