/*
 * Handles a tap on a social feed item in one of two ways. If the owner's swipe listener has
 * recorded a direction, the tap becomes a page turn of the owner's view flipper, and the tab at
 * the new page index is selected. Otherwise it opens the post's detail screen. That path stops
 * with an error toast when no network is available; if the network is up, it fills a Bundle with
 * the owner's module and business identifiers and the post map, and hands it to the host
 * activity's stacked-fragment opener.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.SocialFeedAdapter;

import com.google.android.material.tabs.TabLayout;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.SwipeListener;

import java.util.HashMap;

class PostCallbackHandler implements SocialFeedAdapter.ItemClickListener {
    final SocialFragment owner;

    PostCallbackHandler(SocialFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick (HashMap<String, String> post_data) {
        // When a swipe direction is present, the tap is treated only as a page change and no post
        // is opened.
        if (owner.instagramRefresher.hasDirection()) {
            if (owner.instagramRefresher.getDirection() == SwipeListener.SwipeDirection.LR) {
                // left-to-right
                if (owner.socialFlipper.getDisplayedChild() != 0) {
                    owner.socialFlipper.showPrevious();
                    // The tab index follows the flipper's new child index, which keeps tabs and
                    // pages in step; getTabAt can return null, hence the check.
                    TabLayout.Tab tab = owner.tabLayout.getTabAt(owner.socialFlipper.getDisplayedChild());
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
            if (owner.instagramRefresher.getDirection() == SwipeListener.SwipeDirection.RL) {
                // right-to-left
                if (owner.socialFlipper.getDisplayedChild() != (owner.socialFlipper.getChildCount() - 1)) {
                    owner.socialFlipper.showNext();
                    TabLayout.Tab tab = owner.tabLayout.getTabAt(owner.socialFlipper.getDisplayedChild());
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        } else {
            // Check network
            if (!AppUtils.isNetworkAvailable(owner.activity)) {
                Activity activity = owner.activity;
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                        owner.getResources().getString(R.string.menu_label_230), "error");
                return;
            }

            ((HomeActivity) owner.getActivity()).personalZoneRequestCode = 0;
            Bundle args = new Bundle();
            String moduleName;
            // A null post map falls back to a localized default label, and the null map is still
            // stored under post_data.
            if (post_data != null) {
                moduleName = post_data.get("name");
            } else {
                moduleName = owner.getResources().getString(R.string.menu_label_215);
            }
            args.putString("Label", moduleName);
            args.putString("ms_view_type", "Social_Info");
            args.putString("modID", owner.modId);
            args.putString("biz_id", owner.bizId);
            args.putString("biz_num_mod", owner.bizNumMod);
            args.putSerializable("post_data", post_data);
            // Stores the currently selected tab position on the owner before navigating away.
            owner.selectedTabIndex = owner.tabLayout.getSelectedTabPosition();
            ((HomeActivity)owner.getActivity()).openFragmentStacked(args, true);
        }
    }
}
