package com.jaltaTix;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the service card pager: the card left is flattened, the selected one becomes
 * currentIndex and is raised, and for multi-use cards the action button is set for its item.
 */
class LevelPageChangeListener implements ViewPager.OnPageChangeListener {
    final ServiceFragment owner;

    LevelPageChangeListener(ServiceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.setCardFlat(owner.currentIndex);
        owner.currentIndex = owner.pager.getRealItem();
        owner.setCardElevated(owner.currentIndex);
        if (owner.multiUseObjects != null) {
            owner.updateActionButtonAt(owner.currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
