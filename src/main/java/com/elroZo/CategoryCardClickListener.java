/*
 * Forwards a page tap to the adapter's click callback, passing the adapter's item at the position
 * fixed when the listener was built, along with that position.
 */
package com.elroZo;

import android.view.View;

class CategoryCardClickListener implements View.OnClickListener {


    public void onClick(View view) {
        adapter.clickCallback.onCategoryClick(adapter.items.get(position), position);
    }

    CategoryCardClickListener(CategoryPagerAdapter2 pagerAdapter, int itemPosition) {
        adapter = pagerAdapter;
        position = itemPosition;
    }

    final CategoryPagerAdapter2 adapter;
    final int position;
}
