/*
 * Supplies ViewPager pages, one per category. Each page is inflated from the given layout and
 * shows a bundled image named by the category id, the category name, and a gradient overlay that
 * runs from transparent to dark. The categories list is kept by reference, so changes to it reach
 * the pager only after notifyDataSetChanged.
 */
package com.elroZo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.biz.dataManagement.Category;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import java.util.ArrayList;

public class CategoryPagerAdapter extends PagerAdapter {
    ArrayList<Category> categories;
    int layoutId;
    LayoutInflater inflater;
    final OnCategoryClickListener listener;
    public interface OnCategoryClickListener{
        void onCategoryClick(Category category, int position);
    }
    public CategoryPagerAdapter(ArrayList<Category> categories, int layoutId, OnCategoryClickListener listener) {
        this.categories = categories;
        this.layoutId = layoutId;
        this.listener = listener;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the item layout's root to be a RelativeLayout; that root is the view
        // instantiateItem returned.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return categories.size();
    }
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the view it added.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) PaptapApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(layoutId, container, false);
        ImageView categoryImage = itemView.findViewById(R.id.categoryImage);
        TextView categoryText = itemView.findViewById(R.id.catName);
        View gradiant = itemView.findViewById(R.id.gradiantMarketWrapper);
        String url = String.format("file:///android_asset/graphics/category/%s.jpg", categories.get(position).getId());
        Picasso.with(PaptapApplication.getAppContext()).load(url).into(categoryImage);
        categoryText.setText(categories.get(position).getName());

        if (gradiant != null) {
            // 0xE6000000 is black at alpha 230 of 255. The fade darkens toward the bottom, behind
            // the category name.
            GradientDrawable outerGradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    Color.TRANSPARENT, 0xE6000000});
            outerGradient.setCornerRadius(0f);

            AppUtils.setViewBackground(gradiant, outerGradient);
        }
        // Each page gets its own listener holding its position.
        itemView.setOnClickListener(new CategoryClickListener(this, position));
        container.addView(itemView);
        return itemView;
    }
}
