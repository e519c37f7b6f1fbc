/*
 * Opens an SMS app for the tapped nearby row's sms number through an sms: URI, and shows an error
 * toast when no app handles it.
 */
package com.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class SmsClickListener implements View.OnClickListener {
	final Main main;

	SmsClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		try {
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse(String.format("sms:%s",
					main.nearbyRows.get(position).get("sms"))));
			main.startActivity(smsIntent);
			// Set only after the activity starts, so a failed launch leaves awaitingResult
			// unchanged.
			main.awaitingResult = true;
		} catch (ActivityNotFoundException ex) {
			AppUtils.showToast(main,
					(ViewGroup) ((Activity) v.getContext())
							.findViewById(R.id.custom_toast_layout_id), v
							.getResources().getString(R.string.menu_label_29),
					"error");
		}
	}
}
