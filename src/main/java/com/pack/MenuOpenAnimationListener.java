/*
 * Fills the menu list when the panel's slide-up animation ends. It builds the three labels, wraps
 * their adapter so rows fade in one after another, and attaches the click listener that starts the
 * close.
 */
package com.pack;

import android.view.animation.Animation;
import android.widget.ArrayAdapter;

import com.paptap.pt257911.R;

class MenuOpenAnimationListener implements Animation.AnimationListener{

    final PackBaseActivity activity;

    MenuOpenAnimationListener(PackBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do Nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        this.activity.menuItems = new PackMenuItems(this);
        // The same list object backs both this adapter and activity.menuItems, so items removed
        // during a close also leave the adapter.
        this.activity.menuAdapter = new ArrayAdapter<String>(activity, R.layout.pack_menu_item, android.R.id.text1, this.activity.menuItems);

        com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(this.activity.menuAdapter);

        animationAdapter.setAbsListView(this.activity.menuList);
        // When a view animator exists, rows start 50 ms apart, so the third row begins 100 ms
        // after the first.
        if(animationAdapter.getViewAnimator() != null){
            animationAdapter.getViewAnimator().setAnimationDelayMillis(50);
        }
        this.activity.menuList.setAdapter(animationAdapter);
        this.activity.menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }
}
