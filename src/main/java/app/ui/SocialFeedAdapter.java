/*
 * Shows a feed of social posts from several networks in a RecyclerView. Each post is a map of
 * string fields, and a null entry is shown as a loading row. The constructor registers a scroll
 * listener for loading more posts, and binding fills each card from its map and from the current
 * business theme, then attaches click listeners. Like and retweet requests run on new threads and
 * report back through FeedHandler, which updates the shown count and the row's map on the
 * handler's thread. Fields such as errorMessage, likePosition and likeView carry state from the
 * workers and listeners to that handler.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizDataManager;
import com.jaltaTix.SocialFragment;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Like;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

@SuppressLint({"ParserError", "ParserError"})
public class SocialFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The constructor stores the caller's list itself, so changes the caller makes to that list
    // are what this adapter shows. A null entry marks a loading row.
    LinkedList<HashMap<String, String>> items = new LinkedList<>();
    int lastLoadedPosition, prefetchThreshold;
    LinearLayoutManager layoutManager;
    public boolean loading;
    public boolean reachedEnd = false;
    // Worker threads write this before they send message 0, and FeedHandler shows it in the error
    // toast. It keeps its previous value when an error has no message.
    String errorMessage = "";
    int likePosition = 0;
    // Handler's no-argument constructor binds to the looper of the thread that creates the
    // adapter, so results posted from worker threads are handled there rather than on the workers.
    final FeedHandler feedHandler = new FeedHandler(this);
    View likeView;
    int pageSize = 2;
    private final int socialViewType = 0;
    private final int loadingViewType = 1;
    private final ItemClickListener clickListener;
    private final ItemLongClickListener longClickListener;
    Activity activity;
    private String feedType;
    SocialFragment feedSource;
    public ImageLoader svgLoader;
    private String themeName;
    LoadMoreListener loadMoreListener;
    RecyclerView recyclerView;

    // Reads the theme name once, for the SVG paths used in binding, and registers the scroll
    // listener on the given RecyclerView. BizDataManager.currentBiz must already hold a theme, or
    // this constructor throws.
    public SocialFeedAdapter(Activity activity, LinkedList<HashMap<String, String>> items, String feedType, SocialFragment fragment, RecyclerView recyclerView, ItemClickListener clickListener, ItemLongClickListener longClickListener, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.items = items;
        this.feedType = feedType;
        feedSource = fragment;
        svgLoader = new ImageLoader(activity);
        themeName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.loadMoreListener = loadMoreListener;
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new ScrollLoadMoreListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loading row type, and every other entry is a post.
        if (items.get(position) == null) {
            return loadingViewType;
        } else {
            return socialViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by holder type, which onCreateViewHolder derives from
        // getItemViewType, so a loading row never reaches bind.
        if (holder instanceof SocialViewHolder) {
            HashMap<String, String> post = items.get(position);
            ((SocialViewHolder) holder).bind(post, position, clickListener, longClickListener);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any view type other than the social one inflates the loading row.
        if (viewType == socialViewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_social, parent, false);
            viewHolder = new SocialViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }

        return viewHolder;
    }

    class SocialViewHolder extends RecyclerView.ViewHolder {
        final SocialFeedAdapter adapter = SocialFeedAdapter.this;
        View rootView;
        TextView headerText, timeText, bodyText, fbLikesText, tweetLikesText, linkText;
        ImageView postImage, iconImage, rateImage, playButton, shareButton, likeIcon, retweetIcon;
        LinearLayout separator3, separatorVertical3, separatorVertical2, separatorVertical1, actionLayout;
        CardView cardView;

        SocialViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headerText = itemView.findViewById(R.id.postHeader);
            timeText = itemView.findViewById(R.id.postTime);
            bodyText = itemView.findViewById(R.id.postText);
            fbLikesText = itemView.findViewById(R.id.fbLikes);
            shareButton = itemView.findViewById(R.id.share);
            tweetLikesText = itemView.findViewById(R.id.tweetLikes);
            linkText = itemView.findViewById(R.id.postLink);
            postImage = itemView.findViewById(R.id.postImage);
            iconImage = itemView.findViewById(R.id.postIcon);
            rateImage = itemView.findViewById(R.id.yelpLikeImg);
            playButton = itemView.findViewById(R.id.play);
            shareButton = itemView.findViewById(R.id.share);
            likeIcon = itemView.findViewById(R.id.likeIcon);
            retweetIcon = itemView.findViewById(R.id.retweetIcon);
            separator3 = itemView.findViewById(R.id.saparator3);
            separatorVertical3 = itemView.findViewById(R.id.vSaparetor3);
            separatorVertical2 = itemView.findViewById(R.id.vSaparetor2);
            separatorVertical1 = itemView.findViewById(R.id.vSaparetor1);
            actionLayout = itemView.findViewById(R.id.actionLayout);
            cardView = itemView.findViewById(R.id.card_view);
        }

        /**
         * Every key read below except likesCount and rateimg must be present. A missing key gives
         * null, and the trim, equals or switch call on it throws. Holders are reused across rows,
         * so each branch sets visibility both ways instead of relying on layout defaults.
         */
        void bind(final HashMap<String, String> rowItem, int position, final ItemClickListener listener, final ItemLongClickListener longClickListener) {


            // Only the first row gets 220 pixels of top padding. Other rows are reset to zero,
            // because a reused view may last have shown row 0.
            if (position == 0) {
                rootView.setPadding(0, 220, 0, 0);
            } else {
                rootView.setPadding(0, 0, 0, 0);
            }

            // Theme colours are read from the current business on every bind. Color.parseColor
            // throws IllegalArgumentException on a malformed colour string.
            cardView.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            separator3.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            separatorVertical3.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            separatorVertical2.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            separatorVertical1.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            timeText.setTextColor(AppUtils.parseColorSafe((BizDataManager.currentBiz.getThemeObject().getTarget()).getColor2()));
            // setup the post header starts
            String headerVal = String.format("%s", rowItem.get("name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
            // A non-empty story replaces name. Both have the backslashes before quotes removed, so
            // the stored text it\'s is shown as it's.
            if (!rowItem.get("story").equals(""))
                headerVal = String.format("%s", rowItem.get("story").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

            headerText.setText(headerVal);
            headerText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // setup the post header ends

            // setting up the bodyText starts
            String bodyVal = "";

            // Caption, description and message are joined in that order, with <br> only between
            // non-empty parts. For example, caption "A", an empty description and message "B" give
            // "A<br>B".
            if (!rowItem.get("caption").trim().equals(""))
                bodyVal = String.format("%s%s", bodyVal, rowItem.get("caption").trim());

            if (!rowItem.get("description").trim().equals(""))
                bodyVal = String.format("%s%s%s", bodyVal, bodyVal.equals("") ? "" : "<br>", rowItem.get("description").trim());

            if (!rowItem.get("message").trim().equals(""))
                bodyVal = String.format("%s%s%s", bodyVal, bodyVal.equals("") ? "" : "<br>", rowItem.get("message").trim());

            bodyVal = bodyVal.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");

            // The text is rendered as HTML so that the <br> joins become line breaks. From API 24
            // the form with a flag argument is used in legacy mode; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bodyText.setText(Html.fromHtml(bodyVal, Html.FROM_HTML_MODE_LEGACY));
            } else {

                bodyText.setText(Html.fromHtml(bodyVal));
            }

            bodyText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // setting up the bodyText ends

            // setup the post time starts
            if (!rowItem.get("created_time").equals("")) {
                // created_time is in seconds and is converted to milliseconds. For example, 60
                // becomes 60000. A non-numeric value throws here. An empty value clears timeText.
                Long dateTime = Long.valueOf(rowItem.get("created_time"));
                dateTime *= 1000L;
                Long currentTime = (new Date().getTime());

                String postTime = AppUtils.formatTimeAgo(dateTime, currentTime);
                timeText.setText(postTime);
            } else {
                timeText.setText("");
            }
            // setup the post time ends

            // setup the post icon starts

            if (feedType.equals("combo")) {
                // The network is first mapped to an index, with -1 for any network not listed, and
                // the index then picks the network badge. An index of -1 falls to the default
                // case, which loads fromid as an image URL.
                int index = -1;
                switch (rowItem.get("network")) {
                    case "twitter":
                        index = 1;
                        break;
                    case "facebook":
                        index = 0;
                        break;
                    case "instagram":
                        index = 2;
                        break;
                    case "googleplus":
                        index = 3;
                        break;
                    case "yelp":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0:
                        iconImage.setBackgroundResource(R.drawable.facebook_s);
                        break;
                    case 1:
                        iconImage.setBackgroundResource(R.drawable.twitter_s);
                        break;
                    case 2:
                        iconImage.setBackgroundResource(R.drawable.instagram_s);
                        break;
                    case 3:
                        iconImage.setBackgroundResource(R.drawable.googleplus_s);
                        break;
                    case 4:
                        iconImage.setBackgroundResource(R.drawable.yelp_s);
                        break;
                    default:
                        Picasso.with(activity).load(rowItem.get("fromid")).into(iconImage);
                }
            } else {
                // Outside the combo feed the icon is the poster's picture. A Facebook fromid is
                // turned into a Graph API picture URL; for every other network fromid is loaded as
                // a URL directly.
                if (!rowItem.get("fromid").trim().equals("")) {
                    switch (rowItem.get("network")) {
                        case "facebook":
                            Picasso.with(activity).load(String.format("https://graph.facebook.com/%s/picture", rowItem.get("fromid"))).into(iconImage);
                            break;
                        default:
                            Picasso.with(activity).load(rowItem.get("fromid")).into(iconImage);
                            break;
                    }
                }

            }
            // setup the post icon ends

            // setup the post image/video poster starts
            if (rowItem.get("type").trim().equals("photo") || (rowItem.get("type").trim().equals("video") && rowItem.get("status_type").trim().equals("added_video") && !rowItem.get("mediaUrlString").trim().equals(""))) {
                Picasso.with(activity).load(rowItem.get("mediaUrlString")).into(postImage);
                postImage.setVisibility(View.VISIBLE);
            } else {
                postImage.setVisibility(View.GONE);
            }
            // setup the post image/video poster ends

            // setup the post video play button starts
            if (rowItem.get("type").trim().equals("video") && rowItem.get("status_type").trim().equals("added_video") && !rowItem.get("videoSource").trim().equals("")) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.GONE);
            }
            // setup the post video play button ends

            // set the post link starts
            if (rowItem.get("type").trim().equals("link") || (!rowItem.get("link").trim().equals("") && (rowItem.get("network").equals("twitter") || rowItem.get("network").equals("yelp")))) {
                linkText.setText(rowItem.get("link").trim());

                linkText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                linkText.setTag(rowItem.get("link").trim());
                linkText.setVisibility(View.VISIBLE);

                linkText.setOnClickListener(new LinkClickListener(this));

            } else {
                linkText.setText("");
                linkText.setVisibility(View.GONE);
            }
            // The share listener is rebuilt on every bind so that it carries the current row's
            // map.
            shareButton.setOnClickListener(new ShareClickListener2(this,rowItem));


            // Setting up the fb/tweet/insta/date starts

            fbLikesText.setTextColor(Color.parseColor("#c9c9c9"));
            // These are reset before the network switch because no branch below shows them, so a
            // reused card never leaves them visible.
            separatorVertical3.setVisibility(View.GONE);
            retweetIcon.setVisibility(View.GONE);


            // The network decides which action controls appear. Networks not listed fall to
            // default and hide the action controls.
            switch (rowItem.get("network")) {
                // Facebook is the only network that wires the like icon. The icon's tag holds this
                // row's adapter position for the click listener.
                case "facebook":
                    separator3.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                    rateImage.setVisibility(View.GONE);

                    tweetLikesText.setVisibility(View.GONE);

                    fbLikesText.setVisibility(View.VISIBLE);
                    fbLikesText.setText(String.format("%s Likes", rowItem.get("likesCount")));

                    likeIcon.setTag(position);
                    likeIcon.setOnClickListener(new LoginClickListener(this));
                    svgLoader.loadSvg(String.format("%s/templates/%s/facebook_like.svg", AppUtils.getPreference("themeUrl", activity), themeName), "facebook_like.svg", likeIcon, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 24, 24);

                    break;
                case "yelp":
                    separator3.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                    rateImage.setVisibility(View.VISIBLE);

                    tweetLikesText.setVisibility(View.GONE);

                    fbLikesText.setVisibility(View.VISIBLE);
                    fbLikesText.setText(String.format("%s Likes", rowItem.get("likesCount")));

                    Picasso.with(activity).load(rowItem.get("rateimg")).into(rateImage);

                    svgLoader.loadSvg(String.format("%s/templates/%s/favorite.svg", AppUtils.getPreference("themeUrl", activity), themeName), "favorite.svg", likeIcon, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 24, 24);

                    break;
                case "instagram":
                    actionLayout.setVisibility(View.VISIBLE);
                    rateImage.setVisibility(View.GONE);

                    tweetLikesText.setVisibility(View.GONE);

                    fbLikesText.setVisibility(View.VISIBLE);
                    fbLikesText.setText(String.format("%s Likes", rowItem.get("likesCount")));

                    separator3.setVisibility(View.VISIBLE);

                    svgLoader.loadSvg(String.format("%s/templates/%s/favorite.svg", AppUtils.getPreference("themeUrl", activity), themeName), "favorite.svg", likeIcon, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 24, 24);

                    break;
                case "twitter":
                    actionLayout.setVisibility(View.GONE);
                    separator3.setVisibility(View.GONE);
                    break;
                case "googleplus":
                    separator3.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                    rateImage.setVisibility(View.GONE);

                    tweetLikesText.setVisibility(View.GONE);

                    fbLikesText.setVisibility(View.VISIBLE);

                    // Google+ shows the bare count without the Likes suffix, for example 7 instead
                    // of 7 Likes.
                    fbLikesText.setText(rowItem.get("likesCount"));


                    svgLoader.loadSvg(String.format("%s/templates/%s/google_add.svg", AppUtils.getPreference("themeUrl", activity), themeName), "google_add.svg", likeIcon, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 24, 24);

                    break;
                // Any other network hides the whole action row, its separator, the rating image
                // and the count.
                default:
                    actionLayout.setVisibility(View.GONE);
                    separator3.setVisibility(View.GONE);
                    rateImage.setVisibility(View.GONE);
                    fbLikesText.setVisibility(View.GONE);
                    break;
            }

            svgLoader.loadSvg(String.format("%s/templates/%s/share.svg", AppUtils.getPreference("themeUrl", activity), themeName), "share.svg", shareButton, String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 18, 18);

            // Click and long-click listeners are rebuilt on every bind so that they pass this
            // row's map to the caller's listeners.
            itemView.setOnClickListener(new AnimatedFragment(this, listener, rowItem));
            itemView.setOnLongClickListener(new ItemLongClickListener2(this, longClickListener, rowItem));

        }
    }

    // Each call starts a new thread. The result arrives later as a FeedHandler message, not as a
    // return value.
    public void likeAsync(int like) {
        Runnable likeTask = new LikeTask(this, like);
        Thread likeThread = new Thread(likeTask);
        likeThread.start();
    }

    // Starts a new thread running RetweetTask for the item at this index. The task reports success
    // as message 2 and failure as message 0, and FeedHandler applies a success to the row at
    // likePosition through likeView.
    public void retweetAsync(int retweet) {
        Runnable retweetTask = new RetweetTask(this, retweet);
        Thread retweetThread = new Thread(retweetTask);
        retweetThread.start();
    }

    // Publishes a Facebook like, passing the item's object_id as the message argument. The profile
    // request and the publish call are both started here, each with its own listener that holds
    // this adapter.
    public void publishToFacebook(int atIndex) {
        String message = items.get(atIndex).get("object_id");
        Like newLike = new Like.Builder().build();

        SimpleFacebook.getInstance(activity).getProfile(new ProfileLoadListener(this));

        SimpleFacebook.getInstance(activity).publish(message, newLike, new PublishListener(this));
    }

    // what: 0 shows the error, 1 toggles the like, 2 counts a retweet
    static class FeedHandler extends Handler {

        /**
         * The adapter is held weakly so that queued messages do not keep it and its activity in
         * memory. Messages that arrive after it has been collected are ignored.
         */
        private final WeakReference<SocialFeedAdapter> feedRef;

        public FeedHandler(SocialFeedAdapter feed) {
            feedRef = new WeakReference<>(feed);
        }

        public void handleMessage(Message msg) {
            SocialFeedAdapter feed = feedRef.get();
            if (feed != null) {
                // Message 0 shows errorMessage as an error toast inside the activity's toast
                // layout.
                if (msg.what == 0) {
                    AppUtils.showToast(feed.activity, (ViewGroup) feed.activity.findViewById(R.id.custom_toast_layout_id), feed.errorMessage, "error");
                }
                // Message 1 toggles the user's like on the row at likePosition and updates
                // likeView. For example, likesCount "5" with selfLike "yes" becomes 4 with "no",
                // and with "no" it becomes 6 with "yes". The count never drops below zero.
                if (msg.what == 1) {
                    // An exception stops the update silently, for example a non-numeric count, a
                    // missing key, or a likeView that is not a TextView. Any steps already done
                    // stay done.
                    try {
                        TextView likeText = (TextView) feed.likeView;
                        int likes = Integer.valueOf(feed.items.get(feed.likePosition).get("likesCount"));

                        if (feed.items.get(feed.likePosition).get("selfLike").equals("yes")) {
                            likeText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                            feed.items.get(feed.likePosition).put("selfLike", "no");

                            if (likes > 0)
                                likes--;
                        } else {
                            likeText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                            feed.items.get(feed.likePosition).put("selfLike", "yes");
                            likes = likes + 1;
                        }
                        likeText.setText(String.format("%s Likes", likes));
                        feed.items.get(feed.likePosition).put("likesCount", String.valueOf(likes));
                    } catch (Exception ignored) {
                    }
                }
                // Message 2 counts a retweet only once. Only when selfTweet is "no" does it change
                // it to "yes" and raise tweetCount; for example, 3 becomes 4 and is shown as 4
                // Retweets. A repeated message therefore changes nothing.
                if (msg.what == 2) {
                    try {
                        TextView likeText = (TextView) feed.likeView;
                        int likes = Integer.valueOf(feed.items.get(feed.likePosition).get("tweetCount"));

                        if (feed.items.get(feed.likePosition).get("selfTweet").equals("no")) {
                            feed.items.get(feed.likePosition).put("selfTweet", "yes");
                            likes = likes + 1;
                            likeText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                            likeText.setText(String.format("%s Retweets ", likes));
                            feed.items.get(feed.likePosition).put("tweetCount", String.valueOf(likes));
                        }

                    } catch (Exception ignored) {
                    }
                }
                super.handleMessage(msg);
            }
        }
    }


    public interface ItemClickListener {
        void onItemClick(HashMap<String, String> rowItem);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(HashMap<String, String> rowItem);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }


    // This holder is used for null entries, and onBindViewHolder only sets its progress bar to
    // indeterminate.
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
}
