/*
 * Sends a rating to the server, saves it in tbl_rating, shows the returned score on the holder's
 * rating bar, and then sends message 3 so the dialog closes.
 */
package com.market;

import android.database.DatabaseUtils;
import android.widget.RatingBar;

import com.paptap.pt257911.R;

import java.io.IOException;

import devTools.ApiClient;

class RatingSubmitTask implements Runnable {
	final RatingSubmitClickListener holder;
	final float rating;

	RatingSubmitTask(RatingSubmitClickListener holder, float rating) {
		this.holder = holder;
		this.rating = rating;
	}

	@Override
	public void run() {
		// If the request throws, the error toast is queued with message 0 and the remaining steps
		// still run. In that case the bar shows 0, and the chosen rating is still saved locally.
		String result = "0";
		try {
			result = ApiClient.submitRating(holder.bizId, rating,
					holder.ratingDialog.activity);
		} catch (IOException ioException) {
			holder.ratingDialog.errorMessage = holder.ratingDialog.activity
					.getResources().getString(R.string.comunication_error);
			holder.ratingDialog.handler.sendEmptyMessage(0);
		}

		holder.ratingDialog.dbHelper
				.execSql(String
						.format("REPLACE INTO tbl_rating (rate_biz_id, rate_score) VALUES (%s, %s)",
								DatabaseUtils.sqlEscapeString(holder.bizId), rating));
		if (holder.ratingBar != null) {
			holder.ratingBar.setRating(Float.parseFloat(result));
		}

		holder.ratingDialog.handler.sendEmptyMessage(3);
	}
}
