/*
 * Binds a list of coupon objects to list rows and reuses inflated rows through a ViewHolder stored
 * in each row's tag. For each position it fills the type, claims and header text using one
 * typeface and a gray color. It starts an endless spin on the row's progress bar and asks
 * ImageLoader for the coupon image and the business icon, both under the paptapUrl preference. The
 * row's main layout is tagged with its position so the coupon can be found again.
 */
package com.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({ "ParserError", "ParserError" })
public class CouponAdapter extends BaseAdapter {

	// Holds the caller's list by reference, and its size is read again on each getCount call.
	private ArrayList<PTCouponObject> coupons = new ArrayList<PTCouponObject>();
	private LayoutInflater inflater = null;
	private Activity activity;
	public ImageLoader imageLoader;
	public Typeface typeface;
	public boolean hideClaimed = false;
	// 0 shows the claims count in each row; any other value blanks it.
	public int claimedMode = 0;
	public int selectedPosition = 0;
	
	public CouponAdapter(Activity a, ArrayList<PTCouponObject> c) {
		activity = a;
		coupons = c;

		// The inflater is per instance, from this adapter's activity.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded once per adapter from the app's assets, and shared by every row this adapter
		// binds.
		typeface = Typeface.createFromAsset(activity.getAssets(),
				"fonts/avantgargotitctregular.ttf");

		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the coupon object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; otherwise its holder is read back
		// from the tag set below.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.cupon_layout_market, null);

			holder = new ViewHolder();

			holder.typeView = (TextView) vi.findViewById(R.id.cuponType);
			holder.claimedView = (TextView) vi.findViewById(R.id.cuponClaimed);
			holder.headerView = (TextView) vi.findViewById(R.id.cuponHeader);
			holder.imageView = (ImageView) vi.findViewById(R.id.cuponImage);
			holder.bizIconView = (ImageView) vi.findViewById(R.id.bizIconRound);
			holder.mainLayout = (RelativeLayout) vi.findViewById(R.id.mainLayout);
			holder.actionsLayout = (LinearLayout) vi.findViewById(R.id.cuponActions);
			holder.leftLayout = (LinearLayout) vi.findViewById(R.id.leftSide);
			holder.progressBar = (ProgressBar) vi.findViewById(R.id.progressBarLoading);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.typeView.setText(String.format("%s", coupons.get(position)
				.getType().trim()));
		
		if(this.claimedMode == 0){
			holder.claimedView.setText(String.format("%s  %s ", coupons.get(
					position).getNumberOfClaims().trim().replaceAll("\\\\'", "'")
					.replaceAll("\\\\\"", "\""), this.activity.getResources().getString(R.string.menu_label_116)));
		}else{
			holder.claimedView.setText("");
		}
		
		

		holder.headerView.setText(String.format("%s",
				coupons.get(position).getHeader().trim()
						.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"")));

		holder.headerView.setTextColor(ContextCompat.getColor(activity,
				R.color.paptapGray));
		holder.headerView.setTypeface(this.typeface);

		holder.typeView.setTextColor(ContextCompat.getColor(activity,
				R.color.paptapGray));
		holder.typeView.setTypeface(this.typeface);

		holder.claimedView.setTextColor(ContextCompat.getColor(activity,
				R.color.paptapGray));
		holder.claimedView.setTypeface(this.typeface);

		// A blank type hides the type view. Because rows are recycled, the visible case has to be
		// set again explicitly.
		if (String.format("%s", coupons.get(position).getType().trim()).equals(
				"")) {
			holder.typeView.setVisibility(View.GONE);
		} else {
			holder.typeView.setVisibility(View.VISIBLE);
		}

        // A new animation is made on every bind: four full turns (1440 degrees) about the centre
        // every 4 seconds, repeated forever. It replaces any animation already on the recycled
        // progress bar.
        RotateAnimation rotate = new RotateAnimation(0, 1440, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        holder.progressBar.startAnimation(rotate);

		try {

			// The full URL joins the paptapUrl preference, /bizImages/ and the image name, and
			// resolveImageUrl also receives the bare name.
			String headerImageUrl = AppUtils
					.resolveImageUrl(String.format(
							"%s/bizImages/%s",
							AppUtils.getPreference("paptapUrl", activity),
							coupons.get(position).getCouponImageName().trim()),
							coupons.get(position).getCouponImageName().trim());

			// The image is requested at 320 by 200; a failure is only logged, so the row still
			// shows its text.
			imageLoader.loadImage(headerImageUrl, activity,
					holder.imageView, 320, 200);
		} catch (Exception ex) {

			if (ex.getMessage() != null) {
				Log.e("error", ex.getMessage());
			}
		}

		// Built outside the try, so an exception here, such as from a null icon name, is not
		// caught and leaves getView.
		String iconImageUrl = AppUtils
				.resolveImageUrl(String.format("%s/icon/%s", AppUtils.getPreference("paptapUrl", activity), coupons
						.get(position).getIconImageName().trim()), coupons
						.get(position).getIconImageName().trim());

		try {

			imageLoader.loadImage(iconImageUrl, activity,
					holder.bizIconView, 60, 60);
		} catch (Exception ex) {

			if (ex.getMessage() != null) {
				Log.e("error", ex.getMessage());
			}
		}

		// Lets handlers attached to this layout read back which coupon position was tapped.
		holder.mainLayout.setTag(Integer.valueOf(position));

		return vi;
	}

	// Caches a row's child views so findViewById runs only once for each inflated row.
	public static class ViewHolder {

		public TextView typeView;
		public TextView claimedView;
		public TextView headerView;
		public ImageView imageView;
		public ImageView bizIconView;
		public RelativeLayout mainLayout;
		public LinearLayout actionsLayout;
		public LinearLayout leftLayout;
		public ProgressBar progressBar;
	}
}
