/*
 * When an animation ends and the stored visibility is VISIBLE, hides the drag list and shows the
 * empty placeholder with its text; any other stored visibility leaves the views unchanged.
 */
package com.lormeDex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.global.PaptapApplication;
import com.paptap.pt257911.R;

class EmptyListAnimationListener implements Animation.AnimationListener {
    final ItemActionListener fragment;
    final int visibility;

    EmptyListAnimationListener(ItemActionListener fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (visibility == View.VISIBLE) {
            fragment.fragment.dragListView.setVisibility(View.GONE);
            // The message is connect_item_empty_add with #ACTION# replaced by the upper-cased
            // connect string, both read from the application context.
            fragment.fragment.rootView.findViewById(R.id.empty_add_list).setVisibility(View.VISIBLE);
            ((TextView) fragment.fragment.rootView.findViewById(R.id.emptyText)).setText(PaptapApplication.getAppContext().getString(R.string.connect_item_empty_add).replace("#ACTION#", PaptapApplication.getAppContext().getString(R.string.connect).toUpperCase()));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
