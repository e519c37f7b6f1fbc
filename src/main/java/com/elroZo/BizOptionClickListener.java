/*
 * Forwards a tap on a category row to the category click listener, passing the Category captured
 * at construction rather than anything read from the tapped view.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.Category;

class BizOptionClickListener implements View.OnClickListener {
    final CategoryListAdapter.OnCategoryClickListener listener;
    final Category bizOption;
    final CategoryListAdapter.CategoryViewHolder holder;

    BizOptionClickListener(final CategoryListAdapter.CategoryViewHolder holder,
                           final CategoryListAdapter.OnCategoryClickListener listener,
                           final Category bizOption) {
        this.holder = holder;
        this.listener = listener;
        this.bizOption = bizOption;
    }

    @Override
    public void onClick(final View view) {
        listener.onCategoryClick(bizOption);
    }
}
