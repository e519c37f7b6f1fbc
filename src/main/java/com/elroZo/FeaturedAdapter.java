/*
 * Supplies rows for a list of Restaurant entries, inflating the layout named by the caller and
 * reusing rows through a FeaturedViewHolder stored in each view's tag. Each row shows decoded name
 * and category text and a rounded icon loaded by Picasso. When the layout has a rating bar, the
 * row also shows a star value tinted with the given accent colour. The layout name also picks the
 * rating source: market_ranked_layout halves the status value, and any other layout uses the price
 * value.
 */
package com.elroZo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.biz.dataManagement.Restaurant;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import devTools.AppUtils;
import ui.objects.RoundedCornerTransform;

class FeaturedAdapter extends BaseAdapter {

    /**
     * This is static, so each new adapter replaces the inflater shared by all instances, always
     * taken from the application context.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Restaurant> items;
    private int layoutRes = 0;
    private String accentColor;
    private boolean ranked;

    public FeaturedAdapter(ArrayList<Restaurant> d, String layout, String color) {
        items = d;
        inflater = (LayoutInflater) PaptapApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getIdentifier returns 0 when no layout has that name.
        layoutRes = PaptapApplication.getAppContext().getResources().getIdentifier(layout, "layout", PaptapApplication.getAppContext().getPackageName());
        accentColor = color;
        ranked = layout.equals("market_ranked_layout");
    }

    public static class FeaturedViewHolder {
        public TextView name;
        public TextView category;
        public ImageView icon;
        public RatingBar rating;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position boxed as an Integer, not the Restaurant.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        FeaturedViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(layoutRes, null);
            holder = new FeaturedViewHolder();
            holder.icon = (ImageView) vi.findViewById(R.id.featuredFavIcon);
            holder.name = (TextView) vi.findViewById(R.id.featuredFavAppName);
            holder.category = (TextView) vi.findViewById(R.id.featuredFavAppCategory);
            holder.rating = (RatingBar) vi.findViewById(R.id.bizinfoRating);
            vi.setTag(holder);
        } else {
            holder = (FeaturedViewHolder) vi.getTag();
        }
        // Layouts without a bizinfoRating view leave rating null, and the star code is skipped.
        if (holder.rating != null) {
            if (ranked) {
                // For ranked rows the status is halved, so a status of "7" gives 3.5 stars.
                holder.rating.setRating(Float.parseFloat(items.get(position).getStatus()) / 2);
            } else {
                holder.rating.setRating(Float.parseFloat(items.get(position).getPrice()));
            }
            LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
            // Index 2 of a RatingBar's progress layer list is the filled-progress layer, so only
            // the filled stars take the accent colour.
            stars.getDrawable(2).setColorFilter(Color.parseColor(accentColor), PorterDuff.Mode.SRC_ATOP);
        }
        holder.name.setText(AppUtils.decodeString(items.get(position).getPhone()));
        holder.category.setText(AppUtils.decodeString(items.get(position).getDescription()));

        RequestCreator b = Picasso.with(PaptapApplication.getAppContext()).load(items.get(position).getAddress());
        // The icon's corners are rounded with a factor of .25 before the image is placed into the
        // view.
        b.transform(new RoundedCornerTransform(.25f));
        b.into(holder.icon);
        return vi;

    }
}
