/*
 * Binds a list of PTBizLevelData deals into rows for a BaseAdapter-backed list and styles each row
 * from the current business theme colors. getView inflates the given layout once per recycled row
 * and caches its child views in a DealViewHolder stored as the row's tag. It then fills in the
 * image, title, price, sale badge, variations note and heart button. The heart button gets a
 * FavoriteClickListener, which reads this adapter's deals, activity and favoriteListener fields to
 * toggle the wish list and report the change. Theme colors are read from BizDataManager.currentBiz
 * on every bind, so it must be set before rows are drawn.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.forms.WishListUtils;
import devTools.AppUtils;
import devTools.ImageLoader;

public class DealAdapter extends BaseAdapter {
    /**
     * Holds the row view of the latest getView call. getView writes it first and returns it at the
     * end, so it is shared across rows and only meaningful within one call.
     */
    View convertView;
    /**
     * FavoriteClickListener reads this list directly at click time. The constructor replaces this
     * empty list with the caller's list.
     */
    ArrayList<PTBizLevelData> deals = new ArrayList();
    private LayoutInflater inflater;
    public boolean highlighted = false;
    private int layoutRes = 0;
    public ImageLoader imageLoader;
    Activity activity;
    /**
     * Told after every heart toggle. FavoriteClickListener calls it without a null check, so it
     * must not be null.
     */
    final DealFavoriteListener favoriteListener;
    Random random;

    /**
     * Caches a row's child views so recycled rows skip findViewById. saleView and variationsView
     * may be null when the layout lacks those ids, and getView checks for that; the other views
     * are used unchecked.
     */
    public static class DealViewHolder {
        TextView titleView;
        TextView priceView;
        TextView oldPriceView;
        TextView saleView;
        TextView variationsView;
        ImageView dealImage;
        ImageView heartButton;
        public CardView cardView;
    }

    public interface DealFavoriteListener {
        void onFavoriteChanged(PTBizLevelData item, boolean isFavorite);
    }

    public DealAdapter(Activity activity, ArrayList<PTBizLevelData> deals, int layoutRes, DealFavoriteListener favoriteListener) {
        this.activity = activity;
        this.deals = deals;
        this.favoriteListener = favoriteListener;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutRes = layoutRes;
        this.imageLoader = new ImageLoader(this.activity);
        this.random = new Random();
    }

    @Override
    public int getCount() {
        return this.deals.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer rather than the deal, so callers wanting the
        // deal must index the deals list.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.convertView = convertView;

        try {
            DealViewHolder viewHolder;
            // A null convertView means there is no row to recycle: inflate layoutRes without a
            // parent, find the children once and keep them in the tag. Otherwise the holder stored
            // there earlier is reused.
            if (convertView == null) {
                this.convertView = inflater.inflate(this.layoutRes, null);
                viewHolder = new DealViewHolder();
                viewHolder.dealImage = (ImageView) this.convertView.findViewById(R.id.dealImage);
                viewHolder.titleView = (TextView) this.convertView.findViewById(R.id.dealTitle);
                viewHolder.priceView = (TextView) this.convertView.findViewById(R.id.dealPrice);
                viewHolder.oldPriceView = (TextView) this.convertView.findViewById(R.id.dealOldPrice);
                viewHolder.saleView = (TextView) this.convertView.findViewById(R.id.saleTextView);
                viewHolder.variationsView = (TextView) this.convertView.findViewById(R.id.hasVariationsTitle);
                viewHolder.heartButton = (ImageView) this.convertView.findViewById(R.id.heartButton);
                viewHolder.cardView = (CardView) this.convertView.findViewById(R.id.card_view);
                this.convertView.setTag(viewHolder);
            } else {
                viewHolder = (DealViewHolder) this.convertView.getTag();
            }

            // color4 is the card background. Color.parseColor throws on an unparsable theme color,
            // and the outer catch then swallows it with the row only partly bound.
            viewHolder.cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            try {
                // AppUtils.toFullUrl turns the icon path into a full URL. Any failure here is
                // logged only when it has a message, and it does not stop the rest of the row.
                Picasso.with(this.activity).load(AppUtils.toFullUrl(this.deals.get(position).getLdIcon())).into(viewHolder.dealImage);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("error", e.getMessage());
                }
            }
            viewHolder.titleView.setText(((PTBizLevelData) this.deals.get(position)).getLdHeader());
            viewHolder.titleView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            viewHolder.titleView.setText(((PTBizLevelData) this.deals.get(position)).getLdHeader());
            viewHolder.titleView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            // Deals with at least one attribute get a label and a space before the price. For
            // example, price "12.5" and currency "USD" show the label, then "12.50 USD".
            // Locale.ENGLISH keeps the decimal point a dot whatever the device locale.
            String from = deals.get(position).getAtributesCount() > 0
                    ? String.format("%s ", this.activity.getResources().getString(R.string.menu_label_390))
                    : "";
            // The price string is parsed here, and a non-numeric price throws into the outer
            // catch.
            viewHolder.priceView.setText(String.format(Locale.ENGLISH, "%s%.2f %s", from, Float.parseFloat(this.deals.get(position).getLdPrice()), this.deals.get(position).getLdCurrency()));
            // The prices are compared as numbers, so "10" and "10.00" count as equal.
            if (Float.compare(Float.parseFloat(this.deals.get(position).getLdPrice()), Float.parseFloat(this.deals.get(position).getLdOldPrice())) == 0) {
                viewHolder.oldPriceView.setVisibility(View.GONE);
                if (viewHolder.saleView != null) {
                    viewHolder.saleView.setVisibility(View.GONE);
                }
                viewHolder.priceView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            } else {
                // Any difference, including an old price below the current one, counts as a sale:
                // red badge, red price, and a visible old price in color2.
                if (viewHolder.saleView != null) {
                    viewHolder.saleView.setVisibility(View.VISIBLE);
                    viewHolder.saleView.setTextColor(Color.WHITE);
                    viewHolder.saleView.setBackgroundColor(Color.RED);
                    viewHolder.saleView.setText(this.activity.getResources().getString(R.string.menu_label_394));
                }
                viewHolder.priceView.setTextColor(Color.RED);
                viewHolder.oldPriceView.setVisibility(View.VISIBLE);
                viewHolder.oldPriceView.setText(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(this.deals.get(position).getLdOldPrice()), this.deals.get(position).getLdCurrency()));
                viewHolder.oldPriceView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                // strike through the old price
                viewHolder.oldPriceView.setPaintFlags(viewHolder.oldPriceView.getPaintFlags() | 16);
            }

            // Shown only for deals with at least one attribute, matching the price label above.
            if (viewHolder.variationsView != null) {
                viewHolder.variationsView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                if (deals.get(position).getAtributesCount() > 0) {
                    viewHolder.variationsView.setVisibility(View.VISIBLE);
                    viewHolder.variationsView.setText(this.activity.getResources().getString(R.string.menu_label_391));
                } else {
                    viewHolder.variationsView.setVisibility(View.GONE);
                }
            }

            // The heart uses color2 passed through getColorWithAlpha with "33" when the deal is
            // not in the wish list, or solid color3 when it is, keyed by business id, module id
            // and row id. FavoriteClickListener applies the same two colors after a toggle.
            int color = AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33");
            if (WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), this.deals.get(position).getLdModId(), this.deals.get(position).getLdRowId())) {
                color = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3());
            }
            AppUtils.tintImage(viewHolder.heartButton, color);
            // A new listener is attached on each bind, so a recycled row always carries the
            // position it currently shows.
            viewHolder.heartButton.setOnClickListener(new FavoriteClickListener(this, position, viewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.convertView;
    }
}
