/*
 * Fills the pack menu once its slide-up ends: it builds a fresh MenuLabelList and wraps it in an
 * ArrayAdapter and an AlphaInAnimationAdapter so rows fade in one after another, then installs the
 * row click handler. Because the list is rebuilt on every open, rows removed during the previous
 * close return.
 */
package com.market;

import android.view.animation.Animation;
import android.widget.ArrayAdapter;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;

import com.paptap.pt257911.R;

class MenuOpenAnimationListener implements Animation.AnimationListener {
    final BaseActivity owner;
    MenuOpenAnimationListener(BaseActivity owner) { this.owner = owner; }
    @Override
    public void onAnimationStart(Animation anim) { }
    @Override
    public void onAnimationEnd(Animation anim) {
        owner.menuItems = new MenuLabelList(this);
        owner.menuAdapter = new ArrayAdapter<>(owner, R.layout.pack_menu_item, android.R.id.text1, owner.menuItems);
        AlphaInAnimationAdapter adapter = new AlphaInAnimationAdapter(owner.menuAdapter);
        adapter.setAbsListView(owner.menuList);
        // Rows fade in 80 ms apart; the delay is set only when the adapter provides an animator.
        if (adapter.getViewAnimator() != null) {
            adapter.getViewAnimator().setAnimationDelayMillis(80);
        }
        owner.menuList.setAdapter(adapter);
        owner.menuList.setOnItemClickListener(new PackMenuItemClickListener(this));
    }
    @Override
    public void onAnimationRepeat(Animation anim) { }
}
