/*
 * Handles the business info button. With a network connection it opens the business through the
 * fragment; otherwise it shows the fragment's no-internet state.
 */
package com.elroZo;

import android.view.View;

import com.biz.dataManagement.Restaurant;

import devTools.AppUtils;

class NetworkCheckClickListener implements View.OnClickListener {
    final NearMeFragment fragment;
    final Restaurant biz;

    NetworkCheckClickListener(NearMeFragment fragment, Restaurant biz) {
        this.fragment = fragment;
        this.biz = biz;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.openMainApp(this.biz);
        } else {
            this.fragment.showNoInternet(false);
        }
    }
}
