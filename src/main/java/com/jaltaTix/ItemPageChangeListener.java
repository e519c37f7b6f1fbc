package com.jaltaTix;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the multi-use card pager: the selected page becomes currentIndex and the action button
 * is set for its item.
 */
class ItemPageChangeListener implements ViewPager.OnPageChangeListener {
    final ItemPagerFragment owner;

    ItemPageChangeListener(ItemPagerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentIndex = position;
        owner.updateActionForIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
