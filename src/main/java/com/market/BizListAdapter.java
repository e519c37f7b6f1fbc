/*
 * Backs a list of businesses, each row a HashMap of string fields, with a recycled row layout
 * showing an icon, name, category and up to five buttons. getView fills each row, applies the font
 * and the theme's accent color, and tags every button with its row position. The email, call and
 * sms listeners receive this adapter and read that tag back to index bizList. The call and sms
 * listeners also set contacted. themeColors is not set by the constructor, so the caller must
 * assign it before the first row is drawn.
 */
package com.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.dataManagement.ColorTheme;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

import devTools.AppUtils;
import devTools.ImageLoader;

public class BizListAdapter extends BaseAdapter{

    Activity activity;
    /**
     * Each row is keyed by fields such as biz_icon, biz_short_name, cat_name, lati, long, email,
     * call and sms. The constructor replaces this empty list with the caller's list and keeps a
     * reference to it rather than a copy.
     */
    ArrayList<HashMap<String, String>> bizList = new ArrayList<HashMap<String, String>>();
    /**
     * Loaded once from the bundled font asset and applied to every text view in every row.
     */
    public Typeface typeface;
    /**
     * Per instance, so each adapter uses the inflater from its own activity.
     */
    private LayoutInflater inflater=null;
    /**
     * Overwritten on each getView call, so it refers to the row most recently built.
     */
    View currentView;
    public ImageLoader imageLoader;
    public ColorTheme themeColors;
    /**
     * Set true by the call and sms listeners after their activity starts; nothing in this adapter
     * clears it.
     */
    public boolean contacted = false;

    /**
     * Holds a row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public ImageView iconView;
        public TextView nameView, subtextView, infoButton, goButton, emailButton, callButton, smsButton ;
    }

    public BizListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        this.activity = a;
        this.bizList = d;
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/avantgargotitctregular.ttf");
        this.imageLoader=new ImageLoader(this.activity);
    }

    public int getCount() {
        return this.bizList.size();
    }

    /**
     * Returns the position itself rather than the row map; code that needs the data indexes
     * bizList directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        currentView = convertView;
        BizListAdapter.ViewHolder holder;
        // The icon URL is the paptapUrl preference, then "/icon/", then the trimmed biz_icon. The
        // trimmed biz_icon is also passed alone as the second argument. A row without biz_icon
        // throws here.
        String imageUrl = AppUtils.resolveImageUrl(String.format("%s/icon/%s", AppUtils.getPreference("paptapUrl", this.activity),
                this.bizList.get(position).get("biz_icon").trim()),
                this.bizList.get(position).get("biz_icon").trim());
        // With no view to recycle, a new row is inflated and its holder is stored on it. Otherwise
        // the holder is taken from the recycled row's tag, so every row must have been built by
        // this method.
        if(convertView == null){
            rowView=inflater.inflate(R.layout.biz_icon_layout, null);
            holder = new ViewHolder();

            holder.iconView=(ImageView) rowView.findViewById(R.id.imgGridInflater);
            holder.nameView=(TextView) rowView.findViewById(R.id.griditemtext);
            holder.subtextView=(TextView) rowView.findViewById(R.id.griditemsubtext);
            holder.infoButton=(TextView) rowView.findViewById(R.id.infoBut);
            holder.goButton=(TextView) rowView.findViewById(R.id.goBut);
            holder.emailButton=(TextView) rowView.findViewById(R.id.emailBut);
            holder.callButton=(TextView) rowView.findViewById(R.id.callBut);
            holder.smsButton=(TextView) rowView.findViewById(R.id.smsBut);

            rowView.setTag(holder);

        }else{
            rowView = convertView;
            holder=(BizListAdapter.ViewHolder) rowView.getTag();
        }
        currentView = rowView;

        // The icon view is tagged with its URL before loading. Load failures are only logged, so
        // the row still gets its text and buttons.
        holder.iconView.setTag(imageUrl);
        try {
            imageLoader.loadImage(imageUrl, activity, holder.iconView, 60, 60);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The regexes turn backslash-escaped quotes back into plain quotes, so Joe\'s becomes
        // Joe's. The same cleanup runs on the category and on every button label.
        holder.nameView.setText(this.bizList.get(position).get("biz_short_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.nameView.setTypeface(typeface);
        holder.subtextView.setText(this.bizList.get(position).get("cat_name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.subtextView.setTypeface(typeface);

        holder.infoButton.setText(this.activity.getResources().getString(R.string.menu_label_182).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.infoButton.setTypeface(typeface);
        // Each button gets the accent color for its text and a 2-pixel stroke. The cast requires
        // each button's background to be a GradientDrawable, or getView fails with a
        // ClassCastException.
        holder.infoButton.setTextColor(Color.parseColor(this.themeColors.getAccentColor()));
        GradientDrawable infoshape = (GradientDrawable) holder.infoButton.getBackground();
        infoshape.setStroke(2, Color.parseColor(this.themeColors.getAccentColor()));

        holder.goButton.setText(this.activity.getResources().getString(R.string.menu_label_183).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.goButton.setTypeface(typeface);
        holder.goButton.setTextColor(Color.parseColor(this.themeColors.getAccentColor()));
        GradientDrawable goshape = (GradientDrawable) holder.goButton.getBackground();
        goshape.setStroke(2, Color.parseColor(this.themeColors.getAccentColor()));


        holder.emailButton.setText(this.activity.getResources().getString(R.string.menu_label_37).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.emailButton.setTypeface(typeface);
        holder.emailButton.setTextColor(Color.parseColor(this.themeColors.getAccentColor()));
        GradientDrawable emailshape = (GradientDrawable) holder.emailButton.getBackground();
        emailshape.setStroke(2, Color.parseColor(this.themeColors.getAccentColor()));


        holder.callButton.setText(this.activity.getResources().getString(R.string.menu_label_184).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.callButton.setTypeface(typeface);
        holder.callButton.setTextColor(Color.parseColor(this.themeColors.getAccentColor()));
        GradientDrawable calllshape = (GradientDrawable) holder.callButton.getBackground();
        calllshape.setStroke(2, Color.parseColor(this.themeColors.getAccentColor()));


        holder.smsButton.setText(this.activity.getResources().getString(R.string.menu_label_185).replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        holder.smsButton.setTypeface(typeface);
        holder.smsButton.setTextColor(Color.parseColor(this.themeColors.getAccentColor()));
        GradientDrawable smsshape = (GradientDrawable) holder.smsButton.getBackground();
        smsshape.setStroke(2, Color.parseColor(this.themeColors.getAccentColor()));

        holder.infoButton.setTag(position);
        holder.infoButton.setOnClickListener(new BizInfoClickListener2(this));

        // Each optional button is shown only when its field is non-empty. The go button needs both
        // lati and long. Both branches set visibility because a recycled row keeps whatever state
        // the previous row left.
        if(!AppUtils.isEmpty(this.bizList.get(position).get("lati")) && !AppUtils.isEmpty(this.bizList.get(position).get("long")))
        {
            holder.goButton.setVisibility(View.VISIBLE);
            holder.goButton.setTag(position);
            holder.goButton.setOnClickListener(new MapClickListener3(this));
        }
        else
        {
            holder.goButton.setVisibility(View.GONE);
        }


        if(!AppUtils.isEmpty(this.bizList.get(position).get("email")))
        {
            holder.emailButton.setVisibility(View.VISIBLE);
            holder.emailButton.setTag(position);
            holder.emailButton.setOnClickListener(new EmailClickListener2(this));
        }
        else
        {
            holder.emailButton.setVisibility(View.GONE);
        }


        if(!AppUtils.isEmpty(this.bizList.get(position).get("call")))
        {
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callButton.setTag(position);
            holder.callButton.setOnClickListener(new CallClickListener2(this));
        }
        else
        {
            holder.callButton.setVisibility(View.GONE);
        }


        if(!AppUtils.isEmpty(this.bizList.get(position).get("sms")))
        {
            holder.smsButton.setVisibility(View.VISIBLE);
            holder.smsButton.setTag(position);
            holder.smsButton.setOnClickListener(new SmsClickListener2(this));
        }
        else
        {
            holder.smsButton.setVisibility(View.GONE);
        }

        return rowView;
    }
}
