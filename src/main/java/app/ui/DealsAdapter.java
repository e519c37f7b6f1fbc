/*
 * Lists ItemState records as themed cards in a RecyclerView, using one row layout chosen by the
 * caller. Each bind loads the item's image and fills the date, subtitle, description and status
 * text. It colours them from the current business theme and wires the listeners: card and buy-now
 * taps go to the click listener, and long presses on the card go to the long-click listener. Most
 * views are optional and skipped when the layout lacks them. The points view and points label are
 * always used.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemState;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.Random;

import devTools.AppUtils;
import devTools.ImageLoader;

public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.DealViewHolder> {

    /**
     * Kept by reference, so the caller's list is the adapter's data and edits to it need a notify
     * call before they show.
     */
    private ArrayList<ItemState> deals = new ArrayList<>();
    public boolean selectionEnabled = false;
    private int layoutId = 0;

    private Activity activity;
    public ImageLoader imageLoader;
    Random random;

    private final OnDealClickListener clickListener;
    private final OnDealLongClickListener longClickListener;

    public DealsAdapter(Activity activity, ArrayList<ItemState> deals, int layoutId, OnDealClickListener listener, OnDealLongClickListener longClickListener) {
        this.activity = activity;
        this.deals = deals;
        this.layoutId = layoutId;
        imageLoader = new ImageLoader(activity);
        clickListener = listener;
        this.longClickListener = longClickListener;

        random = new Random();
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, int position) {
        // All rows get the same pair of listeners.
        holder.bind(deals.get(position), clickListener, longClickListener);
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(layoutId, parent, false);
        return new DealViewHolder(view);
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        ImageView dealImage;
        TextView titleView;
        TextView descriptionView;
        TextView buyNowView;
        TextView pointsView;
        TextView pointsLabelView;
        TextView dateView;
        LinearLayout separatorView;
        public CardView cardView;

        DealViewHolder(View view) {
            super(view);

            dealImage = view.findViewById(R.id.dealImage);
            titleView = view.findViewById(R.id.dealTitle);
            buyNowView = view.findViewById(R.id.buyNow);
            pointsView = view.findViewById(R.id.points);
            pointsLabelView = view.findViewById(R.id.pointsLabel);
            dateView = view.findViewById(R.id.date);
            separatorView = view.findViewById(R.id.separator);
            cardView = view.findViewById(R.id.card_view);
            descriptionView = view.findViewById(R.id.description);
        }

        void bind(final ItemState item, final OnDealClickListener clickListener, final OnDealLongClickListener longClickListener) {
            // The image loads at 300x200 with the gallery placeholder, using "bizImages/" plus the
            // current business id. Any exception is logged only when it has a message.
            if(dealImage != null) {
                try {
                    imageLoader.loadImage(item.getImageUrl(), activity, dealImage, String.format("%s%s", "bizImages/", BizDataManager.currentBiz.getBizid()),300, 200, R.drawable.gallery_placeholder);
                } catch (Exception exception) {
                    if(exception.getMessage() != null) Log.e("error", exception.getMessage());
                }
            }
            if(dateView != null){
                // Theme colours are read from the current business on every bind: color2 for text,
                // color3 for "buy now" and color4 for the card. Some values go through
                // AppUtils.parseColorSafe and others through Color.parseColor, which throws on a string
                // it cannot parse.
                dateView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                // The date text is the item's code run through AppUtils.formatDate.
                dateView.setText(String.format("%s", AppUtils.formatDate(item.getCode())));
            }
            if(separatorView != null)
                separatorView.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            if(buyNowView != null) {

                buyNowView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                // Buy-now taps and card taps both reach the same click listener, through
                // ItemClickListener4 and ItemClickRelay.
                buyNowView.setOnClickListener(new ItemClickListener4(this, clickListener, item));
            }
            if(titleView != null){
                titleView.setText(item.getSubtitle());
                titleView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }
            if(descriptionView != null){
                descriptionView.setText(item.getDescription());
                descriptionView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }

            // These are not null-checked, so every layout used with this adapter must contain the
            // points and points label views. The value shown is the item's status.
            pointsView.setText(String.valueOf(item.getStatus()));
            pointsView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            pointsLabelView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            if(cardView != null){
                cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                cardView.setOnClickListener(new ItemClickRelay(this, clickListener, item));
                // The long press is wired only on the card, so a layout without card_view never
                // reports long clicks.
                cardView.setOnLongClickListener(new ItemLongClickListener3(this, longClickListener, item));
            }
        }
    }

    /**
     * Given to the card and buy-now click wrappers together with the item bound at that time.
     */
    public interface OnDealClickListener {
        void onDealClick(ItemState item);
    }

    public interface OnDealLongClickListener {
        void onDealLongClick(ItemState item);
    }
}
