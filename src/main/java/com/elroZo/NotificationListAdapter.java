/*
 * RecyclerView adapter for a paged notification list. A null entry in items marks a loading row:
 * it gets view type 1 and the progress layout, while real notifications get type 0 and the given
 * layout. The constructor attaches a NotificationScrollListener, which reads and writes the paging
 * fields here and calls loadMoreListener near the end of the list. Every bind attaches a fresh
 * click listener that reports "details" and a fresh long-click listener.
 */
package com.elroZo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTNotificationObject;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    public NotificationListAdapter(Activity activity, ArrayList<PTNotificationObject> items,
                                   int layoutResId, DetailsClickListener detailsClickListener,
                                   ItemClickListener itemLongClickListener, RecyclerView recyclerView,
                                   LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.items = items;
        this.layoutResId = layoutResId;
        // The DetailsClickListener handles taps, and the ItemClickListener handles long presses.
        itemClickListener = detailsClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.loadMoreListener = loadMoreListener;
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new NotificationScrollListener(this));
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // A loading row only needs its progress bar set to indeterminate.
        if (holder instanceof NotificationViewHolder) {
            PTNotificationObject item =  items.get(pos);
            ((NotificationViewHolder) holder).bind(item, itemClickListener, itemLongClickListener, pos);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 falls through to the loading layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
            return new NotificationViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
        return new LoadingViewHolder(itemView);
    }

    public int getItemViewType(int position) {
        return items.get(position) != null ? 0 : 1;
    }

    private Activity activity;
    private ArrayList<PTNotificationObject> items = new ArrayList<>();
    public com.biz.dataManagement.ColorTheme sortOrder;
    public boolean footerVisible = false;
    private final DetailsClickListener itemClickListener;
    private final ItemClickListener itemLongClickListener;
    private int layoutResId;
    LoadMoreListener loadMoreListener;

    RecyclerView recyclerView;
    /**
     * Both are written by the scroll listener on every scroll; with visibleThreshold 2 and 15
     * items, a load fires once position 13 is the last one visible.
     */
    int totalItemCount;
    int lastVisibleItem;
    int visibleThreshold = 2;
    /**
     * Set true by the scroll listener after it requests a page; further requests are blocked until
     * the owner sets it back to false.
     */
    public boolean loading;
    /**
     * Null until the first scroll event, when the scroll listener copies it from recyclerView;
     * that first event cannot trigger a load.
     */
    LinearLayoutManager layoutManager;

    public interface ItemClickListener {
        void onItemLongClick(PTNotificationObject item);
    }

    public interface DetailsClickListener {
        void onItemClick(PTNotificationObject item, int pos, String action);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        NotificationViewHolder(View view) {
            super(view);
            bizIcon = (ImageView) view.findViewById(R.id.bizIcon);
            bizName = (TextView) view.findViewById(R.id.bizName);
            bizCategory = (TextView) view.findViewById(R.id.bizCategory);
            pushTime = (TextView) view.findViewById(R.id.pushTime);
            pushTitle = (TextView) view.findViewById(R.id.pushTitle);
            rootView = view;
        }

        /**
         * Fills the row from item and attaches new listeners that capture item and pos, replacing
         * those left from the row's previous item.
         */
        void bind(final PTNotificationObject item, final NotificationListAdapter.DetailsClickListener listener, ItemClickListener longClickListener, final int pos) {
            bizName.setText(item.getPushBizName());
            bizCategory.setText(item.getPushBizSubCategory());
            pushTitle.setText(item.getHeader());
            // The time is trimmed, then shown as date followed by time. An empty time clears
            // the view.
            if(!item.getSendTime().isEmpty()){
                String timeText = item.getSendTime().trim();
                pushTime.setText(String.format("%s %s",  AppUtils.formatDate(timeText), AppUtils.formatTime(timeText)));
            } else {
                pushTime.setText("");
            }

            Picasso
                    .with (activity)
                    .load (item.getPushBizIcon())
                    .into (bizIcon);

            rootView.setOnClickListener(new NotificationDetailsClickListener(this, listener, item, pos));
            // itemView and rootView are the same view, so the tap and long-press handlers both sit
            // on the row's root.
            itemView.setOnLongClickListener(new NotificationLongClickListener2(this, longClickListener, item));
        }

        ImageView bizIcon;
        TextView bizName, bizCategory,pushTime, pushTitle;
        View rootView;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
