/*
 * Decides what a tap on a social feed item means. If the swipe detector recorded a direction, the
 * tap counts as a swipe and flips the tab flipper one page, keeping the selected tab in step.
 * Otherwise the post opens in a stacked fragment when the network is available, or an error toast
 * is shown.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.SocialFeedAdapter;

import com.google.android.material.tabs.TabLayout;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.SwipeListener;

import java.util.HashMap;

class SocialInfoClickListener implements SocialFeedAdapter.ItemClickListener {
    final SocialFragment fragment;

    SocialInfoClickListener(SocialFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(HashMap<String, String> post) {
        // A swipe flips between the tabs instead of opening the post
        if (this.fragment.googlePlusRefresher.hasDirection()) {
            // Left-to-right moves back one page unless the first page is showing, and
            // right-to-left moves forward unless the last page is. Any other direction does
            // nothing.
            if (this.fragment.googlePlusRefresher.getDirection() == SwipeListener.SwipeDirection.LR && this.fragment.socialFlipper.getDisplayedChild() != 0) {
                this.fragment.socialFlipper.showPrevious();
                // The tab at the flipper's new index is selected so the tabs match the shown page;
                // a missing tab is skipped.
                TabLayout.Tab currTab = this.fragment.tabLayout.getTabAt(this.fragment.socialFlipper.getDisplayedChild());
                if (currTab != null) {
                    currTab.select();
                }
            }
            if (this.fragment.googlePlusRefresher.getDirection() == SwipeListener.SwipeDirection.RL && this.fragment.socialFlipper.getDisplayedChild() != this.fragment.socialFlipper.getChildCount() - 1) {
                this.fragment.socialFlipper.showNext();
                TabLayout.Tab currTab2 = this.fragment.tabLayout.getTabAt(this.fragment.socialFlipper.getDisplayedChild());
                if (currTab2 != null) {
                    currTab2.select();
                }
            }
        } else if (AppUtils.isNetworkAvailable(this.fragment.activity)) {
            ((HomeActivity) this.fragment.getActivity()).personalZoneRequestCode = 0;
            Bundle args = new Bundle();
            // With no post, the label falls back to the menu_label_215 string, and post_data is
            // null as well.
            args.putString("Label", post != null ? post.get("name") : this.fragment.getResources().getString(R.string.menu_label_215));
            args.putString("ms_view_type", "Social_Info");
            args.putString("modID", this.fragment.modId);
            args.putString("biz_id", this.fragment.bizId);
            args.putString("biz_num_mod", this.fragment.bizNumMod);
            args.putSerializable("post_data", post);
            // The current tab is saved on the fragment before the post fragment is stacked over
            // it.
            this.fragment.selectedTabIndex = this.fragment.tabLayout.getSelectedTabPosition();
            ((HomeActivity) this.fragment.getActivity()).openFragmentStacked(args, true);
        } else {
            AppUtils.showToast(this.fragment.activity, (ViewGroup) this.fragment.activity.findViewById(R.id.custom_toast_layout_id), this.fragment.getResources().getString(R.string.menu_label_230), "error");
        }
    }
}
