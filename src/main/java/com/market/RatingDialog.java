/*
 * Shows a dialog for rating one business. The score saved locally in tbl_rating fills the rating
 * bar, the business icon is loaded, and the positive button is wired to a submit listener. The
 * submit work reports back through RatingHandler, which shows errorMessage as a toast on message 0
 * and closes the dialog on message 3. The dbHelper created in showRatingDialog is also used by the
 * submit task, so showRatingDialog must run first.
 */
package com.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.paptap.pt257911.R;

import java.lang.ref.WeakReference;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;
import ui.objects.RoundedImageView;

public class RatingDialog {

	String errorMessage;
	DbHelper dbHelper = null;
	private AlertDialog dialog = null;
	Activity activity;
	RatingBar ratingBar = null;
	private ImageLoader imageLoader;
	/**
	 * Created along with this object, so it uses the looper of the thread that builds the
	 * RatingDialog.
	 */
	final RatingHandler handler = new RatingHandler(this);

	public RatingDialog(Activity activity) {
		this.activity = activity;
	}

	public void showRatingDialog(String bizId, String bizIcon,
			RatingBar ratingBar) {
		dbHelper = new DbHelper(activity);
		imageLoader = new ImageLoader(activity);

		Cursor cursor = dbHelper.queryCursor(String.format(
				"SELECT * FROM tbl_rating where rate_biz_id=%s",
				DatabaseUtils.sqlEscapeString(bizId)));

		// Stays "0" when the business has no saved local rating.
		String score = "0";
		if (cursor.getCount() > 0) {
			score = cursor.getString(cursor.getColumnIndex("rate_score"));
		}
		cursor.close();

		final View view = activity.getLayoutInflater().inflate(
				R.layout.rate_form, null);
		dialog = new AlertDialog.Builder(activity)
				.setPositiveButton(
						activity.getResources().getString(R.string.menu_label_8),
						null)
				.setNegativeButton(
						activity.getResources()
								.getString(R.string.menu_label_60), null)
				.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.show();
		// Clearing these flags lets views in the custom layout take focus and bring up the soft
		// keyboard.
		dialog.getWindow().clearFlags(
				LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ImageView icon = (RoundedImageView) view.findViewById(R.id.rateIcon);

		// Kept as text and parsed below, which gives an image request of 80 by 80.
		String imageSize = "80";

		String imageUrl = AppUtils.resolveImageUrl(
				String.format("%s/icon/%s",
						AppUtils.getPreference("paptapUrl", activity), bizIcon),
				bizIcon);
		icon.setTag(imageUrl);
		imageLoader.loadImage(imageUrl, activity, icon,
				Integer.parseInt(imageSize), Integer.parseInt(imageSize));

		this.ratingBar = (RatingBar) view.findViewById(R.id.rateRating);
		this.ratingBar.setRating(Float.parseFloat(score));
		// Replacing the positive button's listener after show means a tap no longer dismisses the
		// dialog by itself; the dialog closes only when message 3 arrives.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new RatingSubmitClickListener(this, bizId, ratingBar));

	}

	static class RatingHandler extends Handler {
		/**
		 * A weak reference lets the RatingDialog be collected while messages are still queued, and
		 * any message that arrives after that is ignored.
		 */
		private final WeakReference<RatingDialog> dialogRef;

		public RatingHandler(RatingDialog rDialog) {
			dialogRef = new WeakReference<RatingDialog>(rDialog);
		}

		@Override
		public void handleMessage(Message msg) {
			RatingDialog rDialog = dialogRef.get();
			if (rDialog != null) {
				if (msg.what == 0) {
					AppUtils.showToast(rDialog.activity,
							(ViewGroup) rDialog.activity
									.findViewById(R.id.custom_toast_layout_id),
							rDialog.errorMessage, "error");
				}
				if (msg.what == 3) {
					rDialog.dialog.dismiss();
				}
			}

			super.handleMessage(msg);
		}
	}

}
