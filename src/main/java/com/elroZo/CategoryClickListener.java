/*
 * Forwards a tap on a category page to the adapter's listener, passing the category at the
 * position fixed when the page was created.
 */
package com.elroZo;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final CategoryPagerAdapter adapter;
    final int position;
    CategoryClickListener(CategoryPagerAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onCategoryClick(adapter.categories.get(position), position);
    }
}
