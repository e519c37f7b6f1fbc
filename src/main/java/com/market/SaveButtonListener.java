/*
 * Checks the settings form in Main before saving. A country id of 0, a state id of 0 when the
 * country id is 1, or a language id of 0 each shows an error toast and stops. Otherwise the
 * loading overlay is shown and SaveSettingsTask runs on a new thread. The task gets this listener,
 * which carries the activity and the distance SeekBar.
 */
package com.market;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SaveButtonListener implements OnClickListener{
	SaveButtonListener(Main activity,SeekBar bar){this.activity=activity;this.bar=bar;}
	final Main activity;
	final SeekBar bar;
	@Override 
	public void onClick(View v) {
		
		// Each spinner's selected item must be a JSONObject; a missing key throws JSONException,
		// which hides the overlay and logs the message.
		try{
		
			//Check country
			if (((JSONObject)this.activity.countrySpinner.getSelectedItem()).getString("country_id").equals("0"))
			{		
				AppUtils.showToast(this.activity
						 ,(ViewGroup)this.activity.findViewById(R.id.custom_toast_layout_id)
						 ,this.activity.getResources().getString(R.string.menu_label_101)
						 ,"error");	
			}
			else if (((JSONObject)this.activity.countrySpinner.getSelectedItem()).getString("country_id").equals("1") && ((JSONObject)this.activity.stateSpinner.getSelectedItem()).getString("state_id").equals("0")){
				
				// A state is required only when the country id is 1; any other country passes
				// whatever state is selected.
				AppUtils.showToast(this.activity
						 ,(ViewGroup)this.activity.findViewById(R.id.custom_toast_layout_id)
						 ,this.activity.getResources().getString(R.string.menu_label_18)
						 ,"error");	
			}
			else if (((JSONObject)this.activity.languageSpinner.getSelectedItem()).getString("LNG_ID").equals("0")){
				
				AppUtils.showToast(this.activity,(ViewGroup)this.activity.findViewById(R.id.custom_toast_layout_id)
						 ,this.activity.getResources().getString(R.string.menu_label_176)
						 ,"error");			
			}
			else
			{		
				//SHOW PROGRESS
				this.activity.showLoadingOverlay();
				// The task reads the spinner selections and the SeekBar itself through this
				// listener.
				new Thread(new SaveSettingsTask(SaveButtonListener.this)).start(); 
			}
				
		}catch(JSONException err){
			this.activity.hideLoadingOverlay();
			Log.e("error",err.getMessage());
		}
	}
}
