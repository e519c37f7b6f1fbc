/*
 * When the watched animation ends, fades in the owner fragment's search area and then fills in its
 * categories. Categories already loaded are shown again through filterCategories with an empty
 * string. Otherwise, the subs list is requested from the server at the base URL stored in
 * preferences, or a no-internet toast is shown when there is no network. The request reports back
 * to the owner fragment under PREVIEW_REQUEST, and the start and repeat callbacks do nothing.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

class SubsAnimationListener implements Animation.AnimationListener {
    final CategoryFragment owner;

    SubsAnimationListener(final CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.fadein);
        this.owner.searchWrapper.setVisibility(View.VISIBLE);
        this.owner.searchWrapper.startAnimation(loadAnimation);
        if (this.owner.categories != null) {
            this.owner.filterCategories("");
        } else if (AppUtils.isNetworkAvailable(this.owner.getContext())) {
            new HttpRequestTask(AbstractFormFragment.PREVIEW_REQUEST, this.owner, this.owner.getContext()).execute(new String[]{String.format("%s/api/get_subs.php?1=1", AppUtils.getPreference("paptapUrl", this.owner.getContext())), null});
        } else {
            AppUtils.showToast(this.owner.getActivity(), (ViewGroup) this.owner.getActivity().findViewById(R.id.custom_toast_layout_id), this.owner.getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
