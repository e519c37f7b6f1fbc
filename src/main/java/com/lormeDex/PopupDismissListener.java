package com.lormeDex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * End of the fade-out of a class details card (older Android versions): the shade view is removed
 * from its wrapper and the host no longer counts a popup as shown.
 */
class PopupDismissListener extends AnimatorListenerAdapter {
    final ItemActionListener owner;
    final RelativeLayout wrapper;
    final View shadeView;

    PopupDismissListener(ItemActionListener owner, RelativeLayout wrapper, View shadeView) {
        this.owner = owner;
        this.wrapper = wrapper;
        this.shadeView = shadeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wrapper.removeView(shadeView);
        ((ActivityResultCodes) owner.fragment.getActivity()).popupVisible = false;
    }
}
