/*
 * Shows a list of news maps in a RecyclerView, where a null entry becomes a loading row with an
 * indeterminate progress bar. The constructor registers a ScrollLoadListener, built with this
 * adapter, on the given RecyclerView. NewsViewHolder.bind fills each news row: text and a relative
 * post time from the map, and the body image through Picasso. It also sets click and long-click
 * handlers that pass the map back to the caller. Finally it tints the heart by wish-list state and
 * attaches a RecordToggleListener to it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.WishListUtils;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Recycler adapter for news items; a null entry is shown as a loading row.
 */
@SuppressLint("ParserError")

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * The constructor replaces this initial list with the caller's list, so adapter and caller
     * share one list. A caller that adds or removes entries must notify the adapter.
     */
    private LinkedList<HashMap<String, String>> newsList = new LinkedList<HashMap<String, String>>();
    public ImageLoader imageLoader;
    public boolean loadEnabled = false;

    int visibleThreshold = 2;
    public boolean loadingMore;
    public boolean hasMore;
    int lastVisibleItem, firstVisibleItem;
    LoadMoreListener loadMoreListener;
    private String headerColor;


    public interface NewsClickListener {
        void onNewsClick(HashMap<String, String> news);
    }

    public interface NewsLongClickListener {
        void onNewsLongClick(HashMap<String, String> news);
    }

    private final NewsClickListener clickListener;
    private final NewsLongClickListener longClickListener;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    public NewsAdapter(Activity context, LinkedList<HashMap<String, String>> item, RecyclerView recyclerView, NewsClickListener clickListener, NewsLongClickListener longClickListener, LoadMoreListener onLoadMoreListener){
        this.activity = context;
        this.newsList = item;
        imageLoader = new ImageLoader(activity);
        headerColor = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.loadMoreListener = onLoadMoreListener;

        this.recyclerView = recyclerView;
        ScrollLoadListener scrollListener = new ScrollLoadListener(this);
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    private final int TYPE_NEWS = 0;
    private final int TYPE_LOADING = 1;

    @Override
    public int getItemViewType(int position) {
        // A null map marks the loading row. A caller shows the spinner by putting null in the list
        // and hides it by removing that entry.
        return newsList.get(position) == null ? TYPE_LOADING : TYPE_NEWS;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is dispatched by holder class, matching the two view types made in
        // onCreateViewHolder.
        if(holder instanceof NewsViewHolder){
            HashMap<String, String> newsItem = newsList.get(position);
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            newsHolder.bind(newsItem, clickListener, longClickListener);
        } else if(holder instanceof LoadingViewHolder){
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_NEWS gets the loading layout.
        if(viewType == TYPE_NEWS){
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_news, parent, false);
            return new NewsViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(itemView);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemView){
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar1);
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the handlers built in bind reach the outer adapter through the holder.
         */
        final NewsAdapter adapter = NewsAdapter.this;
        TextView titleView;
        TextView bodyView;
        TextView timeView;
        TextView moreTitleView;
        ImageView newsImage;
        ImageView heartButton;

        NewsViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.newsTitle);
            bodyView = (TextView) itemView.findViewById(R.id.theNews);
            timeView = (TextView) itemView.findViewById(R.id.newsTime);
            moreTitleView = (TextView) itemView.findViewById(R.id.moreTitle);
            newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
            heartButton = (ImageView) itemView.findViewById(R.id.heartButton);
        }

        /**
         * Every key read here (headLine, news, postTime_date, bodyImage, recordID) must be present
         * with a non-null value, since each one is trimmed or parsed. recordID must also parse as
         * an int.
         */
        void bind(HashMap<String, String> newsItem, NewsClickListener listener, NewsLongClickListener longListener) {
            // The regex replacements turn a backslash-escaped quote or double quote back into the
            // plain character, e.g. It\'s becomes It's.
            String headLine = String.format("%s", newsItem.get("headLine").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            String newsText = String.format("%s", newsItem.get("news").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

            titleView.setText(headLine);
            titleView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            bodyView.setText(newsText);
            bodyView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            String postTime = newsItem.get("postTime_date").trim();
            Calendar now = Calendar.getInstance();
            Calendar postDate = Calendar.getInstance();
            postDate.setTime(AppUtils.parseDate(postTime));
            String timeAgo = "";

            // minutes since the post
            long timeDiff = Math.round((AppUtils.toLocalTime(now.getTimeInMillis()) - postDate.getTimeInMillis()) / 1000 / 60);
            // Integer division drops leftover seconds, e.g. 150 seconds give 2 minutes. Zero or
            // negative minutes, as for a post time in the future, leave timeAgo empty. Otherwise
            // each unit check below overwrites the earlier text, so the largest unit reached wins.
            if (timeDiff > 0) {
                timeAgo = activity.getString(R.string.one_minute_ago);
                if (timeDiff > 1) {
                    timeAgo = activity.getString(R.string.minutes_ago).replace("#minutes_ago#", "" + timeDiff);
                }
                if (timeDiff >= 60) {
                    // Reuses timeDiff as whole hours, e.g. 150 minutes become 2 hours, shown
                    // through hours_ago.
                    timeDiff = Math.round(timeDiff / 60);
                    timeAgo = activity.getString(R.string.one_hour_ago);
                    if (timeDiff > 1) {
                        timeAgo = activity.getString(R.string.hours_ago).replace("#hours_ago#", "" + timeDiff);
                    }
                    if (timeDiff >= 24) {
                        // Hours become whole days. From 24 to 47 hours the result is 1, shown as
                        // yesterday_at with the post's own hour and minute, e.g. 9:05. For
                        // example, 3000 minutes give 50 hours, then 2 days through days_ago.
                        timeDiff = Math.round(timeDiff / 24);
                        timeAgo = activity.getString(R.string.yesterday_at).replace("#yesterday_at#", String.format("%s:%02d", postDate.get(Calendar.HOUR_OF_DAY), postDate.get(Calendar.MINUTE)));
                        if (timeDiff > 1) {
                            timeAgo = activity.getString(R.string.days_ago).replace("#days#", "" + timeDiff);
                        }
                    }
                }
            }

            timeView.setText(timeAgo);
            timeView.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            moreTitleView.setText(activity.getResources().getString(R.string.menu_label_325));

            moreTitleView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

            // An empty name or transparent.png means there is no picture, and the image view is
            // removed from the layout.
            if (newsItem.get("bodyImage").trim().equals("transparent.png") || newsItem.get("bodyImage").trim().isEmpty()) {
                newsImage.setVisibility(View.GONE);
            }else {
                // Setting VISIBLE again matters because holders are reused and may come from a row
                // whose image was hidden.
                newsImage.setVisibility(View.VISIBLE);

                // The address is the paptapUrl preference, then /bizImages/, then the file name.
                // It is passed together with the name to AppUtils.resolveImageUrl before Picasso
                // loads it.
                Picasso.with(activity)
                        .load(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), newsItem.get("bodyImage").trim()), newsItem.get("bodyImage").trim())).into(newsImage);

            }

            // New handlers are set on every bind, so a reused holder reports the map of the row it
            // now shows.
            itemView.setOnClickListener(new NewsClickHandler(this, listener, newsItem));
            itemView.setOnLongClickListener(new NewsLongClickHandler(this, longListener, newsItem));

            // The heart starts as the theme's color2 with an alpha suffix. It switches to color3
            // when the record's id is in the current business's wish list.
            int heartColor = AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33");
            if(WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), 3, Integer.parseInt(newsItem.get("recordID")))){
                heartColor = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3());
            }
            AppUtils.tintImage(heartButton, heartColor);
            heartButton.setOnClickListener(new RecordToggleListener(this, newsItem));
        }
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }
}
