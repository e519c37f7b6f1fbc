package com.elroZo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizItemObject;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Paged deal cards of the Deals tab. A null entry is drawn as the loading row. Near the end of the
 * list it asks onLoadMore for the next page once, until the caller clears loading.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BizItemObject deal, int position, String action);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BizItemObject deal);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final Activity activity;
    private final ArrayList<BizItemObject> deals;
    private final int layoutId;
    private final OnItemClickListener clickListener;
    private final OnItemLongClickListener longClickListener;
    final OnLoadMoreListener loadMoreListener;
    final RecyclerView recyclerView;
    public boolean loading;
    int visibleThreshold = 2;

    public AppListAdapter(Activity activity, ArrayList<BizItemObject> deals, int layoutId,
                          OnItemClickListener clickListener, OnItemLongClickListener longClickListener,
                          RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.deals = deals;
        this.layoutId = layoutId;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (layoutManager != null && !loading
                        && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + visibleThreshold) {
                    if (AppListAdapter.this.loadMoreListener != null) {
                        AppListAdapter.this.loadMoreListener.onLoadMore();
                    }
                    loading = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        return deals.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DealViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DealViewHolder) {
            ((DealViewHolder) holder).bind(deals.get(position), position);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, dealImage;
        TextView name, category, dealTitle, discountText;
        RelativeLayout discountWrapper;

        DealViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.featuredFavIcon);
            name = itemView.findViewById(R.id.featuredFavAppName);
            category = itemView.findViewById(R.id.featuredFavAppCategory);
            dealImage = itemView.findViewById(R.id.dealImage);
            dealTitle = itemView.findViewById(R.id.dealTitle);
            discountText = itemView.findViewById(R.id.discountText);
            discountWrapper = itemView.findViewById(R.id.discaountWrapper);
        }

        void bind(final BizItemObject deal, final int position) {
            name.setText(deal.getBizShortName());
            category.setText(deal.getSubCatName());
            dealTitle.setText(deal.getDealTitle());
            if (deal.getDealDiscountType().isEmpty()) {
                discountWrapper.setVisibility(View.GONE);
            } else {
                discountWrapper.setVisibility(View.VISIBLE);
                discountText.setText(deal.getDealDiscountType());
            }
            Picasso.with(activity).load(deal.getBizIcon())
                    .transform(new ui.objects.RoundedCornerTransform(0.25f)).into(icon);
            Picasso.with(activity).load(deal.getDealImage()).into(dealImage);
            itemView.setOnClickListener(v -> clickListener.onItemClick(deal, position, "open"));
            itemView.setOnLongClickListener(v -> {
                longClickListener.onItemLongClick(deal);
                return true;
            });
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
