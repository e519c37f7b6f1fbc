/*
 * Watches the category pager's scroll state. It keeps the main activity's menuOpen flag true while
 * the user drags, which makes PostingTimerTask skip its posts. When scrolling settles on an edge
 * page, it moves the pager to a page at the opposite end.
 */
package com.market;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final Main.CategoryPagerAdapter holder;
    final Main mainActivity;
    final ViewPager pager;

    PageChangeListener(Main.CategoryPagerAdapter holder, Main activity, ViewPager pager)
    {
        this.holder = holder;
        this.mainActivity = activity;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager reports 1 while the user drags and 0 once scrolling is idle.
        if (state == 1) {
            this.holder.mainActivity.menuOpen = true;
        }
        if (state == 0) {
            this.holder.mainActivity.menuOpen = false;
            int pageCount = this.holder.getCount();
            int position = this.pager.getCurrentItem();
            // Endless paging: jump from the edge pages back onto the real ones
            if (position == 0) {
                this.pager.setCurrentItem(pageCount - 2, false);
            } else if (position == pageCount - 1) {
                this.pager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }
}
