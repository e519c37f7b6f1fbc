/*
 * Drops the first state, whose state_id is "0", once a state with another tag is picked, and
 * rebuilds the state spinner on the shorter list.
 */
package com.market;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

import devTools.AppUtils;
import devTools.JsonSpinnerAdapter;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {
	final Main main;

	StateSelectedListener(Main main) {
		this.main = main;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		
		Log.w("selected ID", view.getTag().toString() );
		
		try {
			
			if (!view.getTag().toString().equals("0")
					&& main.states.getJSONObject(0).getString("state_id")
							.equals("0")) {
				main.states = AppUtils.removeJsonItem(main.states,
						0);
				// The removal shifts every state up one place, so the selection moves back by one
				// to stay on the same state. For example, position 4 becomes 3.
				int position = main.stateSpinner.getSelectedItemPosition() - 1;
				
				JsonSpinnerAdapter adapter = new JsonSpinnerAdapter(main,
						main.states,"state_id", "state_name");
				main.stateSpinner.setAdapter(adapter);
				main.stateSpinner.setSelection(position);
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
