package com.jaltaTix;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.SocialFeedAdapter;

import com.google.android.material.tabs.TabLayout;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.SwipeListener;

import java.util.HashMap;

/**
 * Handles taps on Twitter feed items. A tap that ends a swipe on the Twitter list switches to the
 * neighbouring tab instead of opening the post.
 */
class TabSwipeListener implements SocialFeedAdapter.ItemClickListener {
    final SocialFragment owner;

    TabSwipeListener(SocialFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(HashMap<String, String> postData) {
        if (owner.twitterRefresher.hasDirection()) {
            if (owner.twitterRefresher.getDirection() == SwipeListener.SwipeDirection.LR && owner.socialFlipper.getDisplayedChild() != 0) {
                owner.socialFlipper.showPrevious();
            } else if (owner.twitterRefresher.getDirection() == SwipeListener.SwipeDirection.RL && owner.socialFlipper.getDisplayedChild() != owner.socialFlipper.getChildCount() - 1) {
                owner.socialFlipper.showNext();
            }
            TabLayout.Tab tab = owner.tabLayout.getTabAt(owner.socialFlipper.getDisplayedChild());
            if (tab != null) {
                tab.select();
            }
            return;
        }
        if (!AppUtils.isNetworkAvailable(owner.activity)) {
            AppUtils.showToast(owner.activity, (ViewGroup) owner.activity.findViewById(R.id.custom_toast_layout_id),
                    owner.getResources().getString(R.string.menu_label_230), "error");
            return;
        }
        ((HomeActivity) owner.getActivity()).personalZoneRequestCode = 0;
        Bundle args = new Bundle();
        args.putString("Label", postData != null ? postData.get("name") : owner.getResources().getString(R.string.menu_label_215));
        args.putString("ms_view_type", "Social_Info");
        args.putString("modID", owner.modId);
        args.putString("biz_id", owner.bizId);
        args.putString("biz_num_mod", owner.bizNumMod);
        args.putSerializable("post_data", postData);
        owner.selectedTabIndex = owner.tabLayout.getSelectedTabPosition();
        ((HomeActivity) owner.getActivity()).openFragmentStacked(args, true);
    }
}
