/*
 * Binds a list of PTBizLevelData deals into RecyclerView cards styled with theme colors from
 * BizDataManager.currentBiz. For each deal, bind loads the icon through Picasso, writes the title
 * and formatted price, picks sale or regular styling by comparing the price with the old price,
 * and shows a variations note when the deal has attributes. Taps and long taps go to the two
 * listener interfaces through separate listener objects, and the heart icon shows and toggles the
 * deal's wish-list membership through FavoriteToggleListener. BizDataManager.currentBiz and its
 * theme must be set before any row binds.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.WishListUtils;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class DealAdapter2 extends RecyclerView.Adapter<DealAdapter2.DealViewHolder> {

    public interface DealClickListener {
        void onDealClick(PTBizLevelData deal);
    }

    public interface DealLongClickListener {
        void onDealLongClick(PTBizLevelData deal);
    }

    Activity context;
    /**
     * The constructor assigns the caller's list here, so item count and contents follow that list,
     * and callers must notify the adapter after they change it.
     */
    private ArrayList<PTBizLevelData> deals = new ArrayList<>();
    private final DealClickListener clickListener;
    private final DealLongClickListener longClickListener;
    public ImageLoader helper;
    Random random;
    private int layoutId = 0;
    public boolean showAll = false;

    /**
     * layoutId must point to a layout that holds the view ids looked up in DealViewHolder; only
     * saleTextView and hasVariationsTitle may be missing, because those two are null-checked.
     */
    public DealAdapter2(Activity context, ArrayList<PTBizLevelData> items, int layoutId, DealClickListener clickListener, DealLongClickListener longrClickListener) {
        this.context = context;
        this.deals = items;
        this.layoutId = layoutId;
        this.helper = new ImageLoader(context);
        this.clickListener = clickListener;
        this.longClickListener = longrClickListener;
        random = new Random();
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {
        PTBizLevelData deal = deals.get(position);
        holder.bind(deal, this.clickListener, this.longClickListener);
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutId, parent, false);
        return new DealViewHolder(itemView);
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        // Lets the item listeners reach the owning adapter.
        final DealAdapter2 adapter = DealAdapter2.this;
        TextView title, price, oldPrice, saleLabel, variationsTitle;
        ImageView dealImage, heartButton;
        public CardView cardView;

        DealViewHolder(View view) {
            super(view);
            dealImage = (ImageView) view.findViewById(R.id.dealImage);
            title = (TextView) view.findViewById(R.id.dealTitle);
            price = (TextView) view.findViewById(R.id.dealPrice);
            oldPrice = (TextView) view.findViewById(R.id.dealOldPrice);
            saleLabel = (TextView) view.findViewById(R.id.saleTextView);
            variationsTitle = (TextView) view.findViewById(R.id.hasVariationsTitle);
            heartButton = (ImageView) view.findViewById(R.id.heartButton);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }

        void bind(final PTBizLevelData deal, final DealClickListener listener, final DealLongClickListener longClickListener) {
            // Every color is read from the theme as a string and parsed with Color.parseColor,
            // which throws IllegalArgumentException on a malformed value.
            cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            // A failure while building the image request is logged and the rest of the row still
            // binds; the null check keeps an exception with no message from reaching Log.e.
            try {
                Picasso.with(context).load(AppUtils.toFullUrl(deal.getLdIcon())).into(dealImage);
            } catch (Exception ex) {
                if(ex.getMessage()!=null) {
                    Log.e("error", ex.getMessage());
                }
            }
            title.setText(deal.getLdHeader());
            title.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            title.setText(deal.getLdHeader());
            title.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            SpannableString variationsPrice;

            // Deals with attributes get a label prefix, and a span covers the currency part of the
            // price text.
            if (deal.getAtributesCount() > 0) {
                String prefix = String.format("%s ", context.getResources().getString(R.string.menu_label_390));
                // Locale.ENGLISH always formats the decimal separator as a dot, so the split and
                // offset below do not depend on the device locale; the price string must parse as
                // a float or NumberFormatException leaves bind.
                String priceStr = String.format(Locale.ENGLISH, "%s%.2f %s", prefix, Float.parseFloat(deal.getLdPrice()), deal.getLdCurrency());
                String[] strArray = priceStr.split(" ");
                // The offset assumes a one-word label: with label L, price 12.5 and currency USD,
                // priceStr is "L 12.50 USD", the pieces are "L" and "12.50", and trimStart is 1 +
                // 5 + 1 = 7, so the span runs from index 7 over " USD". A label that contains
                // spaces moves where the span starts.
                int trimStart = strArray[0].length() + strArray[1].length() + 1;
                variationsPrice = AppUtils.spanRange(priceStr, trimStart, priceStr.length());

            } else {
                // Without attributes the text is "%.2f %s", so price "7" and currency USD give
                // "7.00 USD" before AppUtils.formatPrice.
                variationsPrice = AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(deal.getLdPrice()), deal.getLdCurrency()));
            }
            price.setText(variationsPrice);
            // Sale state compares the prices as numbers, so "10" and "10.00" count as equal.
            if (Float.compare(Float.parseFloat(deal.getLdPrice()), Float.parseFloat(deal.getLdOldPrice())) != 0) {
                // saleTextView and hasVariationsTitle are optional in the row layout, so they are
                // null-checked and the other views are not.
                if (saleLabel != null) {
                    saleLabel.setVisibility(View.VISIBLE);
                    saleLabel.setTextColor(Color.WHITE);
                    saleLabel.setBackgroundColor(Color.RED);
                    saleLabel.setText(context.getResources().getString(R.string.menu_label_394));
                }
                price.setTextColor(Color.RED);
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText(AppUtils.formatPrice(String.format(Locale.ENGLISH, "%.2f %s", Float.parseFloat(deal.getLdOldPrice()), deal.getLdCurrency())));
                oldPrice.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
                // The strike-through flag is added to the existing paint flags; the regular branch
                // only hides oldPrice, so the flag can stay set on a recycled view while the view
                // is not visible.
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPrice.setVisibility(View.GONE);
                if (saleLabel != null) {
                    saleLabel.setVisibility(View.GONE);
                }
                price.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            }

            if (variationsTitle != null) {
                variationsTitle.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));
                if (deal.getAtributesCount() > 0) {
                    variationsTitle.setVisibility(View.VISIBLE);
                    variationsTitle.setText(context.getResources().getString(R.string.menu_label_391));
                } else {
                    variationsTitle.setVisibility(View.GONE);
                }
            }
            // New listener objects are created on every bind, so a recycled holder reports the
            // deal it shows now.
            itemView.setOnClickListener(new BizLevelClickListener3(this, listener, deal));
            itemView.setOnLongClickListener(new BizLevelLongClickListener3(this, longClickListener, deal));
            // By default the heart uses theme color2 with alpha "33". It switches to color3 when
            // the deal is already in the wish list for this business, module id and row id.
            // FavoriteToggleListener applies the same two colors after each toggle.
            int normalStateColor = AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33");
            int activeStateColor = normalStateColor;

            if (WishListUtils.isInWishList(
                    BizDataManager.currentBiz.getBizid(),
                    deal.getLdModId(),
                    deal.getLdRowId())) {

                activeStateColor = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3());
            }

            AppUtils.tintImage(heartButton, activeStateColor);

            heartButton.setOnClickListener(new FavoriteToggleListener(this, deal));
        }
    }
}
