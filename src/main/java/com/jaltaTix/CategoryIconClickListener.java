package com.jaltaTix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paptap.pt257911.R;

/**
 * The categories icon of the header: slides the category drawer in. slideInListener marks it open
 * and darkens the shade when the slide ends.
 */
class CategoryIconClickListener implements View.OnClickListener {

    final BaseFragment3 fragment;

    CategoryIconClickListener(BaseFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.drawerOpen) {
            fragment.closeRightDrawer();
            return;
        }
        fragment.rightDrawer.setVisibility(View.VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.slide_in_left_animation);
        slideIn.setAnimationListener(fragment.slideInListener);
        fragment.rightDrawer.startAnimation(slideIn);
    }
}
