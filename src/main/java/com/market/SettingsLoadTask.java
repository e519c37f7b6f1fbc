/*
 * Reads the saved distance and unit type from tbl_settings and fetches the nearby rows for the
 * business with them. It then signals Main's handler7: message 17 on success, or message 0 with
 * errorMessage set on any exception.
 */
package com.market;

import android.annotation.SuppressLint;
import android.database.Cursor;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class SettingsLoadTask implements Runnable {
	final Main main;
	final String bizId;

	SettingsLoadTask(Main main, String bizId) {
		this.main = main;
		this.bizId = bizId;
	}

	@SuppressLint("FloatMath")
	@Override
	public void run() {
		try {

			Cursor settings = main.database
					.queryCursor("select * from tbl_settings");

			main.radiusKm = settings.getString(settings
					.getColumnIndex("USR_DISTANCE"));

			String formatter = settings.getString(settings
					.getColumnIndex("USR_DISTANCE_TYPE"));
			settings.close();

			// Only a USR_DISTANCE_TYPE of "1" switches to miles with a 1.6 scale; any other value
			// leaves Main's existing unit and scale.
			if (formatter.equals("1")) {
				main.distanceUnit = "mile";
				main.radiusScale = 1.6;
			}

			main.nearbyRows = ApiClient.fetchNearbyRows(bizId, main.radiusKm,
					main.distanceUnit, main);

			main.handler7.sendEmptyMessage(17);

		} catch (Exception e) {
			main.errorMessage = main.getResources().getString(
					R.string.comunication_error);
			main.handler7.sendEmptyMessage(0);

		}
	}

}
