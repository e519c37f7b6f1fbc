/*
 * Saves the chosen settings and reports to Main. It writes country, state, language, distance type
 * and SeekBar distance into tbl_settings and reloads settings through JsonUtils. It then reads the
 * chosen language's prefix into Main's languagePrefix and stores country, state and that prefix as
 * preferences. Finally it sends message 12 to handler7. Any exception skips the remaining steps,
 * sets the communication error text and sends 0.
 */
package com.market;

import android.database.Cursor;

import com.paptap.pt257911.R;

import devTools.AppUtils;

import org.json.JSONObject;
import AppConfig.JsonUtils;

class SaveSettingsTask implements Runnable{
	SaveSettingsTask(SaveButtonListener parent){this.parent=parent;}final SaveButtonListener parent;
	@Override public void run() {
		try
		{
			// With country 1, state 5, language 2 and progress 50, this builds update tbl_settings
			// set
			// USR_COUNTRY_ID='1',USR_STATE_ID='5',USR_DEFAULT_LNG='2',USR_DISTANCE_TYPE=distanceType,USR_DISTANCE='50',
			// with no where clause.
			String sql=String.format("update tbl_settings set USR_COUNTRY_ID='%s',USR_STATE_ID='%s',USR_DEFAULT_LNG='%s',USR_DISTANCE_TYPE='%s',USR_DISTANCE='%s'"
					                   ,((JSONObject)parent.activity.countrySpinner.getSelectedItem()).getString("country_id")
					                   ,((JSONObject)parent.activity.stateSpinner.getSelectedItem()).getString("state_id")
					                   ,((JSONObject)parent.activity.languageSpinner.getSelectedItem()).getString("LNG_ID")
					                   ,parent.activity.distanceType
					                   ,parent.bar.getProgress());
            parent.activity.database.execSql(sql);
            
            JsonUtils.reloadSettings(parent.activity);					                  

            //Load default language prefix
            Cursor cursor=parent.activity.database.queryCursor(String.format("select LNG_PREFIX,LNG_DIRECT from tbl_languges where LNG_ID='%s'",((JSONObject)parent.activity.languageSpinner.getSelectedItem()).getString("LNG_ID")));
            try
            {
            parent.activity.languagePrefix=cursor.getString(cursor.getColumnIndex("LNG_PREFIX"));
            }
            finally
            {
            	// Closed in finally, so the cursor is released even when reading the column
            	// throws.
            	cursor.close();
            }
            
            //save settings: country, state and default language
            AppUtils.savePreference("country",((JSONObject)parent.activity.countrySpinner.getSelectedItem()).getString("country_id"),parent.activity);
            AppUtils.savePreference("state" ,((JSONObject)parent.activity.stateSpinner.getSelectedItem()).getString("state_id"),parent.activity);
            // The lang preference holds the prefix read above, not the LNG_ID.
            AppUtils.savePreference("lang"  ,parent.activity.languagePrefix,parent.activity);
                        
			parent.activity.handler7.sendEmptyMessage(12);
		}
	    catch(Exception e)
	    {
		    parent.activity.errorMessage = parent.activity.getResources().getString(R.string.comunication_error);
		    parent.activity.handler7.sendEmptyMessage(0);
	    }				
		
	}
}
