/*
 * Builds one news feed row per position from a list of string maps given at construction, reusing
 * row views through a ViewHolder kept as the row tag. Each row shows a business icon, either a
 * server body image or a random category background, the headline, a relative post age, the
 * category name and the like count. Image loading, URL resolution, date parsing and tinting are
 * handed to AppUtils and ImageLoader. themeColor must hold a color string before any row is drawn,
 * because getView passes it to Color.parseColor.
 */
package com.news;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class NewsFeedAdapter extends ArrayAdapter<String> {
    /**
     * Loaded once from assets in the constructor and applied to every text field of each row.
     */
    public Typeface typeface;
    /**
     * Rows are read from this list by position, so each map needs every key getView reads, such as
     * bizIcon, bodyImage, cat_id, headLine, postTime_date, cat_name and tap_likes.
     */
    private LinkedList<HashMap<String, String>> items;
    private Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    public String themeColor;
    /**
     * Holds the row view last built or reused by getView.
     */
    View currentView;

    public NewsFeedAdapter(Activity activity, LinkedList<HashMap<String, String>> itemInients) {
        super(activity, android.R.layout.simple_list_item_1);
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
        this.items = itemInients;
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/avantgargotitctregular.ttf");
    }

    @Override
    public void add(String message) {
        super.add(message);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose ViewHolder was stored as its tag when it
        // was first inflated.
        this.currentView = convertView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            currentView = inflater.inflate(R.layout.feed_layout_market, parent,
                    false);

            holder.bizIcon = (ImageView) currentView.findViewById(R.id.bizIconRound);
            holder.feedImage = (ImageView) currentView.findViewById(R.id.feedImage);
            holder.whiteImage = (ImageView)currentView.findViewById(R.id.whiteImage);
            holder.bizIconTriangle = (ImageView) currentView.findViewById(R.id.bizIconTreangle);
            holder.likeIcon = (ImageView) currentView.findViewById(R.id.likeIcon);

            holder.separatorLine = currentView.findViewById(R.id.seperetLine);
            holder.feedHeader = (TextView) currentView.findViewById(R.id.feedHeader);
            holder.feedTimeLeft = (TextView) currentView.findViewById(R.id.feedTimeLeft);
            holder.categoryName = (TextView) currentView.findViewById(R.id.categoryName);
            holder.feedLikes = (TextView) currentView.findViewById(R.id.feedlikes);
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) currentView.getTag();
        }

        //Load business icon
        holder.bizIcon.setTag(AppUtils.resolveImageUrl(String.format("%s/icon/%s",
                AppUtils.getPreference("paptapUrl", activity), items.get(position).get("bizIcon").trim()),
                items.get(position).get("bizIcon").trim()));
        // The icon view's tag, set just above, holds the same resolved URL that is loaded here at
        // 60 by 60; a failed load is only printed, so the rest of the row still fills in.
        try {
            imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/icon/%s", AppUtils.getPreference("paptapUrl", activity),
                    items.get(position).get("bizIcon").trim()), items.get(position).get("bizIcon").trim())
                    , activity, holder.bizIcon, 60, 60);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Feed Background
        if (items.get(position).get("bodyImage").equals("transparent.png")) {
            Random generator = new Random();
            // Picks a background number from 1 to 34; e.g. cat_id 7 and r 12 load
            // graphics/category/7/cat_id_7_12.png.
            int r = generator.nextInt(34) + 1;
            final String newImgFileName = String.format("cat_id_%s_%s.png", items.get(position).get("cat_id"), r);
            holder.feedImage.setTag(newImgFileName);

            try {
                imageLoader.loadImage(String.format("%s%s/%s", "graphics/category/", items.get(position).get("cat_id"), newImgFileName), activity, holder.feedImage, 320, 177);
            } catch(Exception e) {
                Log.e("Error", e.getMessage());
            }
            // In this branch the image, its white overlay and the icon triangle all end up hidden.
            holder.whiteImage.setVisibility(View.GONE);
            holder.bizIconTriangle.setVisibility(View.GONE);
            holder.feedImage.setVisibility(View.GONE);
        } else {
            // Visibility is restored here because a recycled row may have been hidden by the
            // transparent branch.
            holder.whiteImage.setVisibility(View.VISIBLE);
            holder.bizIconTriangle.setVisibility(View.VISIBLE);
            holder.feedImage.setVisibility(View.VISIBLE);
            holder.feedImage.setTag(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), items.get(position).get("bodyImage").trim()),
                    items.get(position).get("bodyImage").trim()));
            try {
                imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity),
                        items.get(position).get("bodyImage").trim()), items.get(position).get("bodyImage").trim()),
                        activity, holder.feedImage, 320, 177);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.separatorLine.setBackgroundColor(ContextCompat.getColor(activity, R.color.couponline));
        // Backslash-escaped single and double quotes in the server text are turned back into plain
        // quotes.
        holder.feedHeader.setText(items.get(position).get("headLine").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.feedHeader.setTypeface(typeface);

        String pubTime = items.get(position).get("postTime_date").trim();
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();

        cal.setTime(AppUtils.parseDate(pubTime));
        // Minutes since posting: local now minus the parsed post time, divided as longs so
        // fractions are dropped.
        long diff = Math.round((AppUtils.toLocalTime(today.getTimeInMillis()) - cal.getTimeInMillis()) / 1000 / 60);
        String diffTxt = "";
        // A zero or negative age leaves the label empty.
        if (diff > 0) {
            String pl = (diff > 1) ? "s" : "";
            diffTxt = String.format("%s minute%s", diff, pl);
            // Units step up by whole divisions: 150 minutes gives "2 hours ago", and 3000 minutes
            // gives 50 hours and then "2 days ago".
            if (diff >= 60) {
                diff = Math.round(diff / 60);
                pl = (diff > 1) ? "s" : "";
                diffTxt = String.format("%s hour%s", diff, pl);
                if (diff >= 24) {
                    diff = Math.round(diff / 24);
                    pl = (diff > 1) ? "s" : "";
                    diffTxt = String.format("%s day%s", diff, pl);
                }
            }
            diffTxt = String.format("%s ago", diffTxt);
        }
        holder.feedTimeLeft.setText(diffTxt);
        holder.feedTimeLeft.setTypeface(typeface);


        holder.categoryName.setText(items.get(position).get("cat_name").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.categoryName.setTypeface(typeface);
        // The like count is shown with a trailing plus sign, and both the count and the like icon
        // take the theme color.
        holder.feedLikes.setText(items.get(position).get("tap_likes") + "+");
        holder.feedLikes.setTypeface(typeface);
        holder.feedLikes.setTextColor(Color.parseColor(themeColor));
        AppUtils.tintImage(holder.likeIcon, Color.parseColor(themeColor));

        return currentView;
    }

    /** Child views of one feed row, kept as the row's tag so recycled rows skip the lookups. */
    static class ViewHolder {
        ImageView bizIcon;
        ImageView feedImage;
        ImageView whiteImage;
        ImageView bizIconTriangle;
        ImageView likeIcon;
        View separatorLine;
        TextView feedHeader;
        TextView feedTimeLeft;
        TextView categoryName;
        TextView feedLikes;
    }
}
