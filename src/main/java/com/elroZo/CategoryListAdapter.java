/*
 * Binds a list of Category objects to single-title rows in a RecyclerView. The row whose id equals
 * selectedId is drawn in the theme's accent colour, and all other rows are drawn in black. Each
 * row tap goes through a BizOptionClickListener built from the holder, the click listener and the
 * category. The category list is held by reference, and marketSettings must be set before a row
 * whose id matches selectedId is bound.
 */
package com.elroZo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.Category;
import com.biz.dataManagement.ColorTheme;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    private final OnCategoryClickListener clickListener;
    private int layoutId;
    public ColorTheme marketSettings;
    public ArrayList<Category> categories = new ArrayList<>();
    public ImageLoader imageHelper;
    public boolean hasSelection = false;
    // Id of the highlighted category; rows only recolour when rebound, so a new value shows after
    // the adapter is notified.
    public int selectedId = 0;
    private Activity activity;

    public CategoryListAdapter(Activity activity, ArrayList<Category> categories, final int layoutId, final OnCategoryClickListener clickListener) {
        this.activity = activity;
        this.categories = categories;
        this.layoutId = layoutId;
        this.clickListener = clickListener;
        this.imageHelper = new ImageLoader(this.activity);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(categories.get(position), clickListener, position);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(this.layoutId, parent, false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        CategoryViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.elementTitle);
        }

        void bind(final Category category, final OnCategoryClickListener listener, final int menuPosition) {
            // The name is trimmed and escaped quotes are unescaped: the regex \\' matches a
            // backslash followed by a quote, so Joe\'s becomes Joe's, and the second pass turns \"
            // into a plain double quote.
            String catName = category.getName().trim();
            catName = catName.replaceAll("\\\\'", "'");
            catName = catName.replaceAll("\\\\\"", "\"");
            title.setText(catName);
            // A colour is set in both branches because a recycled holder would otherwise keep the
            // previous row's colour.
            if (selectedId == category.getId()) {
                title.setTextColor(Color.parseColor(marketSettings.getAccentColor()));
            } else {
                title.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.black)));
            }
            itemView.setOnClickListener(new BizOptionClickListener(this, listener, category));
        }
    }
}
