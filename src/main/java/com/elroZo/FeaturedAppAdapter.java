/*
 * ListView adapter for featured deals. Each row shows the business icon, short name, subcategory,
 * deal title, deal image and, when present, a discount badge. The row layout is found by resource
 * name at construction. Rows are recycled through a view holder kept in the row's tag, so child
 * lookups happen once per inflated row.
 */
package com.elroZo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizItemObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;

import java.util.ArrayList;

import ui.objects.RoundedCornerTransform;

class FeaturedAppAdapter extends BaseAdapter {
    private ArrayList<BizItemObject> featuredData;
    /**
     * Static, so all instances share one inflater, and each construction replaces it with one from
     * the application context.
     */
    private static LayoutInflater inflater = null;
    private int layoutResId = 0;

    public FeaturedAppAdapter(ArrayList<BizItemObject> items,String tt) {
        featuredData = items;
        inflater = (LayoutInflater) PaptapApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // tt is a layout resource name resolved at runtime; a name with no matching layout yields
        // 0.
        layoutResId = PaptapApplication.getAppContext().getResources().getIdentifier(tt, "layout", PaptapApplication.getAppContext().getPackageName());
    }

    public int getCount() {
        return featuredData.size();
    }

        /**
         * Returns the position itself, not the BizItemObject at that position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


		public View getView(int position, View convertView, ViewGroup parent) {

            FeaturedAppViewHolder holder;
            View rowView=convertView;

            // A recycled row already carries its holder in its tag, so findViewById runs only for
            // newly inflated rows.
            if (convertView==null){

                // Inflated with no parent, so the root's layout_ attributes are not resolved
                // against the list.
                rowView = inflater.inflate(layoutResId, null);
                holder = new FeaturedAppViewHolder();

                holder.icon=(ImageView) rowView.findViewById(R.id.featuredFavIcon);
                holder.name=(TextView) rowView.findViewById(R.id.featuredFavAppName);
                holder.category=(TextView) rowView.findViewById(R.id.featuredFavAppCategory);
                holder.dealImage=(ImageView) rowView.findViewById(R.id.dealImage);
                holder.discountTitle=(TextView) rowView.findViewById(R.id.dealTitle);
                holder.discountText=(TextView) rowView.findViewById(R.id.discountText);
                holder.discountWrapper=(RelativeLayout) rowView.findViewById(R.id.discaountWrapper);
                rowView.setTag(holder);

            }else{
                holder = (FeaturedAppViewHolder)rowView.getTag();
            }

            holder.name.setText(AppUtils.decodeString(featuredData.get(position).getBizShortName()));
            holder.category.setText(AppUtils.decodeString(featuredData.get(position).getSubCatName()));
            holder.discountTitle.setText(AppUtils.decodeString(featuredData.get(position).getDealTitle()));
            // An empty discount type hides the badge, and any other value becomes the badge text.
            // Visibility is set in both branches because a recycled row still carries the previous
            // row's state.
            if(featuredData.get(position).getDealDiscountType().equals("")){
                holder.discountWrapper.setVisibility(View.GONE);
            } else{
                holder.discountWrapper.setVisibility(View.VISIBLE);
                holder.discountText.setText(featuredData.get(position).getDealDiscountType());
            }


            // The icon gets a RoundedCornerTransform of 0.25f, while the deal image loads without
            // any transform.
            RequestCreator request =  Picasso.with (PaptapApplication.getAppContext())
                .load (featuredData.get(position).getBizIcon());
            request.transform (new RoundedCornerTransform(0.25f));
            request.into(holder.icon);

            Picasso.with (PaptapApplication.getAppContext()).load(featuredData.get(position).getDealImage()).into(holder.dealImage);

            // Return the final view object
            return rowView;
        }

    /**
     * Holds a row's child views so getView can refill a recycled row without looking them up
     * again.
     */
    public static class FeaturedAppViewHolder{
        public ImageView icon;
        public TextView name;
        public TextView category;
        public ImageView dealImage;
        public TextView discountTitle;
        public TextView discountText;
        public RelativeLayout discountWrapper;
    }
}
