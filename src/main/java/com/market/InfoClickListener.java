/*
 * Cancels the main activity's slide timer, shows the loading overlay, and loads featured items for
 * the category named by the clicked view's tag.
 */
package com.market;

import android.view.View;

class InfoClickListener implements View.OnClickListener
{
    final Main.CategoryPagerAdapter holder;

    InfoClickListener(Main.CategoryPagerAdapter holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.mainActivity.slideTimer.cancel();
        this.holder.mainActivity.showLoadingOverlay();
        String category = v.getTag().toString();
        this.holder.mainActivity.loadFeatured(category);
    }
}
