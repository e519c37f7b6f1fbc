/*
 * Feeds a RecyclerView with business rows, and draws every null entry in the backing list as a
 * loading spinner row instead. The constructor registers a LoadMoreScrollListener built around
 * this adapter on the given RecyclerView. getItemViewType picks type 0 for a business and 1 for
 * null, onCreateViewHolder inflates the matching layout, and onBindViewHolder either binds
 * business data or starts the spinner. Taps and long presses on business rows are wrapped in
 * BizDetailsClickListener and BizLongClickListener, which call the listeners passed to the
 * constructor. marketSettings must be assigned before rows are bound, because bind reads its
 * accent colour.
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
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class BizListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int selectedPosition;
    public ColorTheme marketSettings;
    private Activity activity;


    public interface OnBizClickListener {
        void onBizClick(Restaurant biz, int position, String action);
    }
    public interface OnBizLongClickListener {
        void onBizLongClick(Restaurant biz);
    }

    private final OnBizClickListener clickListener;
    private final OnBizLongClickListener longClickListener;
    private int layoutId;
    private ArrayList<Restaurant> bizList = new ArrayList<>();
    public interface LoadMoreListener {
        void onLoadMore();
    }
    public boolean loadingMore;
    public boolean hasMore = false;
    LoadMoreListener loadMoreListener;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    int pageSize = 2;
    int itemCount;

    public BizListAdapter(Activity activity, ArrayList<Restaurant> bizList, int layoutId, final OnBizClickListener clickListener, OnBizLongClickListener longClickListener, RecyclerView rv, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        // The list is kept by reference, not copied, so whoever changes its entries must also
        // notify the adapter.
        this.bizList = bizList;
        this.layoutId = layoutId;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.loadMoreListener = loadMoreListener;
        this.recyclerView = rv;
        // The RecyclerView reports scrolling to a LoadMoreScrollListener holding this adapter from
        // the moment the adapter is constructed.
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public int getItemCount() {
        return this.bizList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 pair with the branches in onCreateViewHolder, where any type other than 0
        // gets the loading layout.
        return bizList.get(position) == null ? 1 : 0; // a null entry is shown as the loading row
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so a loading holder only has its progress bar set to
        // indeterminate and never reads the list.
        if (holder instanceof BizViewHolder) {
            Restaurant biz = bizList.get(position);
            ((BizViewHolder) holder).bind(biz, clickListener, longClickListener, position);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(this.layoutId, parent, false);
            return new BizViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    class BizViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, category;
        RatingBar rating;
        View itemRoot;

        BizViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bizIcon);
            name = (TextView) itemView.findViewById(R.id.bizName);
            category = (TextView) itemView.findViewById(R.id.bizCategory);
            rating = (RatingBar) itemView.findViewById(R.id.reviewRating);
            itemRoot = itemView;
        }

        void bind(final Restaurant biz, final OnBizClickListener clickListener, final OnBizLongClickListener longClickListener, final int bizPosition) {
            // The string from getPrice is parsed as the star value, so "3.5" shows three and a
            // half stars, and a non-numeric string throws NumberFormatException.
            rating.setRating(Float.parseFloat(biz.getPrice()));
            LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
            // Layer 2 of the rating bar's layer drawable is tinted with the accent colour from
            // marketSettings, which has to be set before any row is bound.
            stars.getDrawable(2).setColorFilter(Color.parseColor(marketSettings.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
            // The title shows getPhone and the subtitle shows getDescription.
            name.setText(biz.getPhone());
            category.setText(biz.getDescription());

            // Picasso loads the icon from the URL returned by getAddress into the row's image
            // view.
            Picasso.with(activity).load(biz.getAddress()).into(icon);
            // New listeners are created on every bind, so a recycled holder always reports the
            // business and position it currently shows.
            this.itemRoot.setOnClickListener(new BizDetailsClickListener(this, clickListener, biz, bizPosition));
            this.itemView.setOnLongClickListener(new BizLongClickListener(this, longClickListener, biz));
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
