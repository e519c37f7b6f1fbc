package com.elroZo;

import android.view.View;

/**
 * The position is fixed when the page is created; the item is looked up at click time.
 */
class CategoryCardClickListener implements View.OnClickListener {


    public void onClick(View view) {
        adapter.clickCallback.onCategoryClick(adapter.items.get(position), position);
    }

    CategoryCardClickListener(CategoryPagerAdapter2 categorypageradapter2, int i) {
        adapter = categorypageradapter2;
        position = i;
    }

    final CategoryPagerAdapter2 adapter;
    final int position;
}
