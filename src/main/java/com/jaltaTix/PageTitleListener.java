/*
 * Updates a title text view whenever the membership pager lands on a page, naming the kind of item
 * now shown.
 */
package com.jaltaTix;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.biz.dataManagement.BBPunchPassObject;
import com.paptap.pt257911.R;

class PageTitleListener implements ViewPager.OnPageChangeListener {
    final MembershipFragment2 owner;
    final TextView titleTV;

    PageTitleListener(MembershipFragment2 pointsTarget, TextView textView) {
        this.owner = pointsTarget;
        this.titleTV = textView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {

        // The item is looked up with pager.getRealItem(), not the position argument. It is
        // labelled a punch pass when it is a BBPunchPassObject, and a subscription otherwise.
        String itemType = owner.multiUseItems.get(owner.pager.getRealItem()) instanceof BBPunchPassObject ?
                owner.getString(R.string.punch_pass) :
                owner.getString(R.string.subscription);
        // The #item_type# token in the popular_item string is replaced by that label.
        titleTV.setText(owner.getResources().getString(R.string.popular_item).replace("#item_type#", itemType));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
