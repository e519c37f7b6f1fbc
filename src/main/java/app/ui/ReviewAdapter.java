/*
 * Shows reviews in a RecyclerView. Each OrderDetails becomes a row inflated from the given layout,
 * and bind fills its name, text, date, avatar and star rating, coloring them from the current
 * business theme. Here the subtitle is the name, code the text, imageUrl the date, status the
 * avatar URL and sortOrder the rating. Taps and long presses reach the two handler interfaces
 * through listeners built on each bind.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.OrderDetails;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.ImageLoader;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    /**
     * The caller's list itself, read by position at bind time and by size for the item count.
     */
    private ArrayList<OrderDetails> reviews;
    private Activity activity;
    private final ReviewClickHandler clickHandler;
    private final ReviewLongClickHandler longClickHandler;
    private int layoutId;

    /**
     * One loader per adapter, created from the activity and shared by every row's avatar load.
     */
    public ImageLoader imageLoader;

    public ReviewAdapter(Activity activity, ArrayList<OrderDetails> list, int layout, ReviewClickHandler clickHandler, ReviewLongClickHandler longClickHandler) {
        this.reviews = list;
        this.activity = activity;
        this.clickHandler = clickHandler;
        this.longClickHandler = longClickHandler;
        this.layoutId = layout;
        this.imageLoader = new ImageLoader(activity);
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to the RecyclerView.
        View view = inflater.inflate(layoutId, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        // Handlers are passed on each bind so a recycled holder gets listeners tied to its new
        // item.
        holder.bind(reviews.get(position), clickHandler, longClickHandler);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * An inner, non-static class, so bind can use the adapter's imageLoader and activity.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView nameView;
        TextView dateView;
        ImageView avatarView;
        RatingBar ratingBar;

        ReviewViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.reviewDate);
            nameView = view.findViewById(R.id.customerName);
            textView = view.findViewById(R.id.reviewText);
            avatarView = view.findViewById(R.id.customerImage);
            ratingBar = view.findViewById(R.id.reviewScore);
        }

        void bind(final OrderDetails item, ReviewClickHandler clickHandler, ReviewLongClickHandler longClickHandler) {

            nameView.setText(item.getSubtitle());
            textView.setText(item.getCode());
            dateView.setText(AppUtils.formatDate(item.getImageUrl()));

            // Name and text use the theme's color2; the date uses AppUtils' contrast color for
            // color2.
            nameView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            textView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            dateView.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2())));

            // Without an own image the current customer's avatar is shown
            if(item.getStatus().isEmpty()) {
                // This fallback loads at 100x100, while a review's own image loads at 30x30.
                imageLoader.loadImage(BizDataManager.currentCustomer.getCustPic(), activity, avatarView, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 100, 100, R.drawable.avatar);
                // Built-in avatars, recognized by the "bbassets/avatars/avatar_" path, are tinted
                // with color2; for other pictures any filter left from a recycled row is cleared.
                if(BizDataManager.currentCustomer.getCustPic().contains("bbassets/avatars/avatar_")) {
                    AppUtils.tintImage(avatarView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                } else {
                    avatarView.setColorFilter(null);
                }
            } else {
                imageLoader.loadImage(item.getStatus(), activity, avatarView, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 30, 30, R.drawable.avatar);
                if(item.getStatus().contains("bbassets/avatars/avatar_")) {
                    AppUtils.tintImage(avatarView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                } else {
                    avatarView.setColorFilter(null);
                }
            }

            // Float.parseFloat throws NumberFormatException when sortOrder is not a number; for
            // example "4.5" gives 4.5 stars.
            ratingBar.setRating(Float.parseFloat(item.getSortOrder()));
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // In a rating bar's layer list, layer 0 is the empty-star background and layer 2 the
            // filled progress, so empty stars get color2 and filled stars color3.
            stars.getDrawable(0).setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_ATOP);

            // New listeners on each bind replace those left from the row's previous item.
            itemView.setOnClickListener(new ItemClickListener(this, clickHandler, item));
            itemView.setOnLongClickListener(new ItemLongClickListener(this, longClickHandler, item));

        }
    }

    public interface ReviewClickHandler {
        void onReviewClick(OrderDetails orderDetails);
    }

    public interface ReviewLongClickHandler {
        void onReviewLongClick(OrderDetails orderDetails);
    }
}
