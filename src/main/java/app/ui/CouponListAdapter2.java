/*
 * Fills ListView rows from BizConfig2 items using the classic convertView and tag holder pattern.
 * Each getView call writes the name, an "H:M:S" duration turned into labelled parts, the "with"
 * text and an optional price, and loads an image with Picasso. All text and card colors come from
 * the current business theme. A price row appears only when the scale is positive.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows are BizConfig2. The duration is read as "H:M:S", email as the "with" text (the employee's
 * name), scale as the price and note as an image URL.
 */
@SuppressLint({"ParserError", "ParserError"})
public class CouponListAdapter2 extends BaseAdapter {
    private Activity activity;
    private ArrayList<BizConfig2> coupons = new ArrayList<>();
    private LayoutInflater inflater = null;
    private int layoutRes;
    public boolean selectable = false;
    // Shared field overwritten on every getView call, so it only refers to the row currently being
    // built.
    View rowView;
    // Created in the constructor but not used by getView, which loads images with Picasso instead.
    public ImageLoader imageLoader;

    public CouponListAdapter2(Activity activity, ArrayList<BizConfig2> coupons, int layoutRes) {
        this.activity = activity;
        this.coupons = coupons;
        this.layoutRes = layoutRes;
        this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the BizConfig2 at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        CouponViewHolder viewHolder = null;
        // New rows are inflated once and their view lookups are cached in the tag; recycled rows
        // reuse the cached holder.
        if (rowView == null) {
            rowView = this.inflater.inflate(layoutRes, null);
            viewHolder = new CouponViewHolder();
            viewHolder.className = rowView.findViewById(R.id.className);
            viewHolder.durationLabel = rowView.findViewById(R.id.durationLabel);
            viewHolder.durationText = rowView.findViewById(R.id.durationText);
            viewHolder.withLabel = rowView.findViewById(R.id.withLabel);
            viewHolder.withText = rowView.findViewById(R.id.withText);
            viewHolder.priceLabel = rowView.findViewById(R.id.priceLabel);
            viewHolder.priceValue = rowView.findViewById(R.id.priceValue);
            viewHolder.employeePic = rowView.findViewById(R.id.employeePic);
            viewHolder.employeeBorder = rowView.findViewById(R.id.employeBorder);
            viewHolder.card = rowView.findViewById(R.id.card_view);
            // Recorded only when the row is first inflated, so a recycled row keeps the position
            // it was created for.
            viewHolder.position = position;

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) rowView.getTag();
        }

        String couponName = String.format("%s:", coupons.get(position).getName());
        String durationLabelText = activity.getResources().getString(R.string.menu_label_444);
        viewHolder.className.setText(couponName);
        // Color.parseColor throws IllegalArgumentException if the theme color is not a valid color
        // string; the same holds for every theme color below.
        viewHolder.className.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        String durationLabel = String.format("%s:", durationLabelText);
        viewHolder.durationLabel.setText(durationLabel);
        // Labels use a faded version of the theme text color so they stand apart from the values.
        viewHolder.durationLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The duration must have three ':'-separated parts, or the index lookups throw. A part
        // equal to exactly "0" is omitted, while "00" would be kept. For example, "1:30:0" yields
        // "1 <hours label> 30 <minutes label> ".
        String[] durationParts = coupons.get(position).getDuration().split(":");
        String hoursPart = durationParts[0].equals("0") ? "" : String.format("%s %s ", durationParts[0],
                activity.getResources().getString(R.string.menu_label_381));
        String minutesPart = durationParts[1].equals("0") ? "" : String.format("%s %s ", durationParts[1],
                activity.getResources().getString(R.string.menu_label_446));
        String secondsPart = durationParts[2].equals("0") ? "" : String.format("%s %s", durationParts[2],
                activity.getResources().getString(R.string.menu_label_447));
        String durationValue = String.format("%s%s%s", hoursPart, minutesPart, secondsPart);
        viewHolder.durationText.setText(durationValue);
        viewHolder.durationText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        String withLabel = activity.getResources().getString(R.string.menu_label_209);
        String withLabelText = String.format("%s:", withLabel);
        viewHolder.withLabel.setText(withLabelText);
        viewHolder.withLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The email field carries the "with" text shown on the row.
        String withValue = coupons.get(position).getEmail();
        viewHolder.withText.setText(withValue);
        viewHolder.withText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        viewHolder.card.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        BizConfig2 coupon = coupons.get(position);
        // A zero or negative scale hides the whole price row.
        if (coupon.getScale() > 0) {
            rowView.findViewById(R.id.priceWrapper).setVisibility(View.VISIBLE);
            String price = String.format("%s:", activity.getResources().getString(R.string.menu_label_241));
            viewHolder.priceLabel.setText(price);
            // Locale.ENGLISH keeps a dot as the decimal separator before formatPrice runs. For
            // example, 12.5 becomes "12.50" followed by the currency.
            String priceWithCurrency = String.format(Locale.ENGLISH, "%.2f %s", coupon.getScale(),
                    BizDataManager.currentBiz.getEssCurrency());
            viewHolder.priceValue.setText(AppUtils.formatPrice(priceWithCurrency));
            viewHolder.priceLabel.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            viewHolder.priceValue.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            rowView.findViewById(R.id.priceWrapper).setVisibility(View.GONE);
        }

        try {
            // The note holds the image URL, loaded as an 18dp square.
            if (!coupon.getNote().isEmpty()) {
                int x = AppUtils.dpToPx(18);
                RequestCreator request = Picasso.with(activity).load(coupon.getNote());
                request.resize(x, x);
                request.into(viewHolder.employeePic);
            } else {
                // Cancelling the pending request matters for a recycled row: otherwise a slow load
                // started for its previous item could replace the avatar set here.
                Picasso.with(activity).cancelRequest(viewHolder.employeePic);
                viewHolder.employeePic.setImageResource(R.drawable.avatar);
            }
        } catch (Exception error) {
            // Log.e rejects a null message, so the message is logged only when one exists.
            if (error.getMessage() != null)
                Log.e("error", error.getMessage());
        }

        return rowView;
    }

    // Cached view references for one row, stored as its tag.
    public static class CouponViewHolder {
        public TextView className;
        public TextView durationLabel;
        public TextView durationText;
        public TextView withLabel;
        public TextView withText;
        public TextView priceLabel;
        public TextView priceValue;
        public ImageView employeePic;
        public LinearLayout employeeBorder;
        public CardView card;
        public int position;
    }
}
