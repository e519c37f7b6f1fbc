/*
 * Feeds a grid of business icons from a list of string maps, one map per cell. getView reuses
 * recycled cells through a holder and tags the cell layout with its position so BizClickListener
 * can find the row. It also loads the icon and writes the unescaped short name in the pack's font
 * and icon text colour.
 */
package com.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PackGridAdapter extends BaseAdapter {

    Activity activity;
    View convertView;
    public boolean launched = false;
    /**
     * Rows are read by key: biz_icon, biz_id and biz_short_name here, and the launch fields in
     * BizClickListener; a missing key among the trimmed values throws.
     */
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    /**
     * Per instance, so each adapter uses the inflater from its own activity.
     */
    private LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public PackGridAdapter(Activity a, ArrayList<HashMap<String, String>> d) {

        this.activity = a;
        this.items=d;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        this.convertView = convertView;

        // The first argument joins the stored base URL, /icon/ and the trimmed icon name, for
        // example base/icon/a.png for a.png; the bare name is passed as the second argument.
        String iconUrl = AppUtils.resolveImageUrl(String.format("%s/icon/%s",
                AppUtils.getPreference("paptapUrl", this.activity),
                (this.items.get(position).get("biz_icon").trim())),
                (this.items.get(position).get("biz_icon").trim()));

        GridItemHolder holder;
        // A fresh cell looks up its three views once and caches them in a holder stored as the
        // view's tag.
        if(convertView == null){

            this.convertView = inflater.inflate(R.layout.pack_icon_layout, null);

            holder = new GridItemHolder();

            holder.itemLayout = this.convertView.findViewById(R.id.layoutGridbtn);
            holder.iconImage = this.convertView.findViewById(R.id.imgGridInflater);
            holder.nameText = this.convertView.findViewById(R.id.griditemtext);

            this.convertView.setTag(holder);

        }else{
            //comes recycled row so we just initialize the holder.
            holder = (GridItemHolder)this.convertView.getTag();
        }

        // Tags are set again on every bind, so a recycled cell reports its current position to
        // BizClickListener and carries the URL of the icon it now shows.
        holder.itemLayout.setTag(position);
        holder.iconImage.setTag(iconUrl);

        try {
            // Icons are requested at 80 by 80 under a bizImages key built from the business id;
            // errors from the load are only printed.
            this.imageLoader.loadImage(iconUrl, activity, holder.iconImage, String.format("bizImages/%s",(this.items.get(position).get("biz_id"))), 80, 80, false);
        }catch (Exception e) {
            e.printStackTrace();
        }

        Typeface font = Typeface.createFromAsset(this.activity.getAssets(),
                String.format("fonts/%s",PackConfig.PackSettings.getFont()));

        String shortLabel = this.items.get(position).get("biz_short_name").trim();
        shortLabel = shortLabel.replaceAll("\\\\'", "'");
        shortLabel = shortLabel.replaceAll("\\\\\"", "\"");

        holder.nameText.setText(shortLabel);
        holder.nameText.setTextColor(Color.parseColor(PackConfig.PackSettings.getIconTextColor()));
        holder.nameText.setTypeface(font);
        // A new listener is created on every bind; it reads the row from the tag set above, not
        // from a captured position.
        holder.itemLayout.setOnClickListener(new BizClickListener( this));

        return this.convertView;
    }

    public static class GridItemHolder {
        public ImageView iconImage;
        public TextView nameText;
        public LinearLayout itemLayout;
    }
}
