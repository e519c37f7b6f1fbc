/*
 * Builds pager cards for a list of Restaurant records. Each page inflates the given layout, loads
 * two images through Picasso, fills two text views and puts a top-to-bottom gradient behind them
 * when the layout has a wrapper for it. Taps go through CategoryCardClickListener, which reads
 * items and clickCallback from this adapter. Pages are added to and removed from the container
 * directly, and each page's view doubles as its key.
 */
package com.elroZo;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.biz.dataManagement.Restaurant;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;

import java.util.ArrayList;

import ui.objects.RoundedCornerTransform;

public class CategoryPagerAdapter2 extends PagerAdapter {
    ArrayList<Restaurant> items;
    LayoutInflater inflater;
    devTools.ImageLoader imageCache;
    int layoutResId;
    final CategoryClickCallback clickCallback;

    /**
     * The page object is the inflated view, so the layout's root has to be a CardView for this
     * cast to succeed.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CardView) object);
    }

    public int getCount() {
        return items.size();
    }

    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    /**
     * This identity check works because instantiateItem returns the page view itself as the key.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) PaptapApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(layoutResId, container, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.categoryImage);
        ImageView icon = (ImageView) itemView.findViewById(R.id.appIcon);
        TextView appName = (TextView) itemView.findViewById(R.id.appName);
        TextView appCategory = (TextView) itemView.findViewById(R.id.subCatName);
        View gradient = itemView.findViewById(R.id.gradiantMarketWrapper);

        // The large image URL is read from getShortDescription, and the icon URL from getAddress
        // with a RoundedCornerTransform of 0.25f. The name shows getPhone and the subtitle shows
        // getDescription, both passed through AppUtils.decodeString.
        Picasso
                .with(PaptapApplication.getAppContext())
                .load(items.get(position).getShortDescription())
                .into(image);

        RequestCreator request = Picasso
                .with(PaptapApplication.getAppContext())
                .load(items.get(position).getAddress());
        request.transform(new RoundedCornerTransform(0.25f));
        request.into(icon);

        appName.setText(AppUtils.decodeString(items.get(position).getPhone()));
        appCategory.setText(AppUtils.decodeString(items.get(position).getDescription()));


        // Only layouts that contain gradiantMarketWrapper get the gradient. It runs from white
        // with alpha 0xD9 at the top to the market accent text color at the bottom.
        if (gradient != null) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xD9FFFFFF, ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.market_accent_text_color)});
            gradientDrawable.setCornerRadius(0f);
            AppUtils.setViewBackground(gradient, gradientDrawable);
        }

        // The listener captures this page's index, so a tap reports whatever record sits at that
        // index in items when the tap happens.
        itemView.setOnClickListener(new CategoryCardClickListener(this, position));
        container.addView(itemView);
        return itemView;
    }

    public CategoryPagerAdapter2(ArrayList<Restaurant> restaurants, int layoutId, CategoryClickCallback callBack) {
        items = restaurants;
        imageCache = new devTools.ImageLoader(PaptapApplication.getAppContext());
        layoutResId = layoutId;
        clickCallback = callBack;
    }

    /**
     * Implemented by whoever shows the pager; it receives the tapped record and its page index.
     */
    public interface CategoryClickCallback {
        void onCategoryClick(Restaurant category, int pos);
    }
}
