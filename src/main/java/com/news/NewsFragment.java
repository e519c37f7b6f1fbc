package com.news;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.dataManagement.ColorTheme;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Adapter of the feed story screen (Main "feed_info"): one row per story with its headline, text,
 * likes count, a like toggle (LikeClickListener) and share (ShareClickListener). likeState is the
 * value the next like tap sends: "1" likes, "0" takes the like back; tbl_like keeps the last one
 * sent for each record.
 */
public class NewsFragment extends BaseAdapter {
    public ColorTheme marketData;
    final LinkedList<HashMap<String, String>> items;
    final Activity activity;
    final DbHelper database;
    final Handler handler;
    TextView likesView;
    String likesText = "";
    String likeState = "1";
    ImageView likeIcon;

    public NewsFragment(Activity activity, LinkedList<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
        this.database = new DbHelper(activity);
        this.handler = new LikeHandler(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.feed_info_story, parent, false);
        HashMap<String, String> item = items.get(position);
        ((TextView) view.findViewById(R.id.feedHeader)).setText(
                item.get("headLine").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        ((TextView) view.findViewById(R.id.feedStory)).setText(
                item.get("story_short").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        likesView = view.findViewById(R.id.feedlikes);
        likesView.setText(item.get("tap_likes"));
        likeIcon = view.findViewById(R.id.likeIcon);

        Cursor cursor = database.getReadableDatabase().rawQuery(
                "select like_score from tbl_like where like_record_id = ?", new String[]{item.get("recordID").trim()});
        boolean liked = cursor.moveToFirst() && "1".equals(cursor.getString(0));
        cursor.close();
        likeState = liked ? "0" : "1";
        likeIcon.setImageResource(liked ? R.drawable.add_like : R.drawable.no_like);
        AppUtils.tintImage(likeIcon, Color.parseColor(marketData.getAccentColor()));

        View likeButton = view.findViewById(R.id.likeButton);
        likeButton.setTag(position);
        likeButton.setOnClickListener(new LikeClickListener(this));
        View shareButton = view.findViewById(R.id.shareButton);
        shareButton.setTag(position);
        shareButton.setOnClickListener(new ShareClickListener(this));
        return view;
    }
}
