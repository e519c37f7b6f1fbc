/*
 * Handles the rating dialog's submit button. With no network it shows a toast; otherwise it reads
 * the dialog's rating and submits it on a new thread.
 */
package com.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class RatingSubmitClickListener implements View.OnClickListener {
	final RatingDialog ratingDialog;
	final String bizId;
	final RatingBar ratingBar;

	RatingSubmitClickListener(RatingDialog ratingDialog, String bizId,
							  RatingBar ratingBar) {
		this.ratingDialog = ratingDialog;
		this.bizId = bizId;
		this.ratingBar = ratingBar;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNetworkAvailable(ratingDialog.activity)) {
			AppUtils.showToast(
					ratingDialog.activity,
					(ViewGroup) ratingDialog.activity
							.findViewById(R.id.custom_toast_layout_id),
					ratingDialog.activity.getResources().getString(
							R.string.no_internet), "error");
		} else {
			// The rating is read here and passed to the task as a plain float.
			float rating = ratingDialog.ratingBar.getRating();
			new Thread(new RatingSubmitTask(this, rating)).start();
		}
	}
}
