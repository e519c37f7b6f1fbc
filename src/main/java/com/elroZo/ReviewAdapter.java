/*
 * Shows OrderDetails reviews in a RecyclerView. A null list entry stands for a loading footer row,
 * and every other entry becomes a review row. The constructor registers a DealsScrollListener
 * built with this adapter on the given RecyclerView, next to the package-visible paging fields:
 * threshold, counts, loading flag, layout manager and load-more listener. Each review row reports
 * taps through OnReviewActionListener with action "details" and long presses through
 * OnReviewLongClickListener.
 */
package com.elroZo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.OrderDetails;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnReviewLongClickListener reviewClickListener;
    private final OnReviewActionListener reviewActionListener;
    private ArrayList<OrderDetails> reviews = new ArrayList<>();
    public ColorTheme settings;
    private int itemLayoutId;
    private Activity context;

    int visibleThreshold = 2;

    int lastVisibleItem,totalItemCount;
    public boolean loading;
    public boolean footerEnabled = false;
    LinearLayoutManager layoutManager;

    OnLoadMoreListener loadMoreListener;
    RecyclerView recyclerView;

    public ReviewAdapter(final Activity context,
                         final ArrayList<OrderDetails> reviews,
                         final int itemLayoutId,
                         final OnReviewActionListener actionListener,
                         final OnReviewLongClickListener clickListener,
                         final RecyclerView recyclerView,
                         final OnLoadMoreListener loadMoreListener) {
        this.context = context;
        this.reviews = reviews;
        this.itemLayoutId = itemLayoutId;
        this.reviewActionListener = actionListener;
        this.reviewClickListener = clickListener;

        this.loadMoreListener = loadMoreListener;
        this.recyclerView = recyclerView;

        // RecyclerView keeps every scroll listener added, so building another adapter on the same
        // RecyclerView adds a second listener beside this one.
        this.recyclerView.addOnScrollListener(new DealsScrollListener(this));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 marks a null entry, drawn as the loading row; 0 is a review row.
        return (reviews.get(position) == null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewViewHolder) {
            OrderDetails review = reviews.get(position);
            int pos = position;
            ((ReviewViewHolder) holder).bind(review, this.reviewActionListener, this.reviewClickListener, pos);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 0 gets the loading layout, so the types here must match
        // getItemViewType.
        if (viewType == 0)
        {
            View view = LayoutInflater.from(context).inflate(itemLayoutId, viewGroup, false);
            return new ReviewViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, viewGroup, false);
        return new LoadingViewHolder(view);
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RatingBar ratingBar;
        TextView nameView, textView,dateView;
        ImageView picView;

        ReviewViewHolder(final View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.reviewPic);
            nameView = itemView.findViewById(R.id.reviewName);
            textView = itemView.findViewById(R.id.reviewText);
            dateView = itemView.findViewById(R.id.reviewDate);
            ratingBar = itemView.findViewById(R.id.reviewRating);

            rootView = itemView;
        }

        /**
         * Fields come from OrderDetails getters under other names: getSortOrder is the rating,
         * getSubtitle the name, getCode the text, getImageUrl a long passed to
         * AppUtils.formatDate, and getStatus the picture URL.
         */
        void bind(final OrderDetails review,
                  final OnReviewActionListener actionListener,
                  final OnReviewLongClickListener reviewClickListener,
                  final int position) {
            // getSortOrder must hold a number such as "4.5", or Float.parseFloat throws
            // NumberFormatException.
            Float reviewRating = Float.parseFloat(review.getSortOrder());
            ratingBar.setRating(reviewRating);
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // Layer 2 of the rating bar's LayerDrawable gets the accent color; settings must be
            // assigned before any row binds.
            stars.getDrawable(2).setColorFilter(Color.parseColor(settings.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
            String name = review.getSubtitle().isEmpty() ? context.getString(R.string.menu_label_224) : review.getSubtitle();
            nameView.setText(name);
            textView.setText(review.getCode());
            // When the value is empty the date view is not written, so a recycled row keeps its
            // earlier text.
            if (!review.getImageUrl().isEmpty())
                dateView.setText(AppUtils.formatDate(Long.parseLong(review.getImageUrl())));
            // Without a picture URL the default avatar is set, which also replaces an image left
            // from a previous binding.
            if (!review.getStatus().isEmpty())
                Picasso.with(context).load(review.getStatus()).into(picView);
            else picView.setImageResource(R.drawable.avatar);
            // Both listeners are recreated on each bind so they carry this row's current review
            // and position.
            rootView.setOnClickListener(new ReviewDetailsClickListener(this,actionListener,review,position));

            itemView.setOnLongClickListener(new ReviewLongClickListener(this, reviewClickListener, review));
        }

    }



    public interface OnReviewActionListener
    {
        void onReviewAction(OrderDetails review, int position, String action);
    }

    public interface OnReviewLongClickListener
    {
        void onReviewLongClick(OrderDetails review);
    }

    public interface OnLoadMoreListener
    {
        void onLoadMore();
    }

    // Row used for null entries; its progress bar is made indeterminate on every bind.
    private class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        ProgressBar progressBar;

        LoadingViewHolder(View view)
        {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
