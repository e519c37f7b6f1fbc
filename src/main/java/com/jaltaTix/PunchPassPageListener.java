/*
 * Updates the popular-item title in PersonalZoneFragment each time a page is selected in the
 * multi-use pager. The scroll callbacks do nothing.
 */
package com.jaltaTix;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.biz.dataManagement.BBPunchPassObject;
import com.paptap.pt257911.R;

class PunchPassPageListener implements ViewPager.OnPageChangeListener {
    final PersonalZoneFragment owner;
    final TextView titleView;

    PunchPassPageListener(PersonalZoneFragment personalZoneFragment,TextView titleTab) {
        this.owner = personalZoneFragment;
        this.titleView = titleTab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // The item is found through cyclePager.getRealItem(), not the position argument. A
        // BBPunchPassObject is labelled punch_pass and any other item subscription.
        String typeText = (owner.multiUseItems.get(owner.cyclePager.getRealItem() ) instanceof BBPunchPassObject)?owner.getString(R.string.punch_pass):owner.getString(R.string.subscription);
        // The chosen label replaces the #item_type# placeholder in the popular_item string.
        titleView.setText(owner.getResources().getString(R.string.popular_item).replace("#item_type#",typeText));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
