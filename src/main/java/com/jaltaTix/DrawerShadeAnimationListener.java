/*
 * When the drawer animation ends, marks the fragment's drawer as open and darkens the activity's
 * right drawer shade; start and repeat events are ignored.
 */
package com.jaltaTix;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.paptap.pt257911.R;

class DrawerShadeAnimationListener implements Animation.AnimationListener {
    final BaseFragment3 fragment;

    DrawerShadeAnimationListener(BaseFragment3 fragment) {
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        this.fragment.drawerOpen = true;
        LinearLayout drawerShade = (LinearLayout) this.fragment.getActivity().findViewById(R.id.rightDrawerShade);
        // Alpha 0.6 over MEASURED_STATE_MASK, which as an ARGB color is opaque black, gives a 60%
        // dark overlay.
        drawerShade.setAlpha(0.6f);
        drawerShade.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
