/*
 * Routes an item click in the social feed. If the combo refresher recorded a swipe, the click
 * pages socialFlipper instead and keeps the tab selection in step. With no swipe, it opens the
 * tapped post as a stacked Social_Info fragment, or shows an offline toast when there is no
 * network.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.paptap.pt257911.R;

import app.ui.SocialFeedAdapter;

import devTools.AppUtils;
import devTools.SwipeListener;

import java.util.HashMap;

class SwipeNavigationListener implements SocialFeedAdapter.ItemClickListener {
    final SocialFragment owner;

    SwipeNavigationListener(SocialFragment o) { owner = o; }

    @Override
    public void onItemClick(HashMap<String, String> hashMap) {
        if (owner.comboRefresher.hasDirection()) {
            // A left-to-right swipe steps back unless the first child is shown. A right-to-left
            // swipe steps forward unless the last child (getChildCount()-1) is shown; for example,
            // with 3 children at index 2, a right-to-left swipe does nothing.
            if (owner.comboRefresher.getDirection() == SwipeListener.SwipeDirection.LR && owner.socialFlipper.getDisplayedChild() != 0) {
                owner.socialFlipper.showPrevious();

                // The tab index is read after the flip, so the selected tab matches the newly
                // shown child. A null tab is skipped.
                TabLayout.Tab tab = owner.tabLayout.getTabAt(owner.socialFlipper.getDisplayedChild());
                if (tab != null) tab.select();
            }

            if (owner.comboRefresher.getDirection() == SwipeListener.SwipeDirection.RL && owner.socialFlipper.getDisplayedChild() != owner.socialFlipper.getChildCount() - 1) {
                owner.socialFlipper.showNext();

                TabLayout.Tab tab = owner.tabLayout.getTabAt(owner.socialFlipper.getDisplayedChild());
                if (tab != null) tab.select();
            }
        } else if (!AppUtils.isNetworkAvailable(owner.activity)) {
            AppUtils.showToast(owner.activity, (ViewGroup) owner.activity.findViewById(R.id.custom_toast_layout_id), owner.getResources().getString(R.string.menu_label_230), "error");
        } else {
            ((HomeActivity)owner.getActivity()).personalZoneRequestCode = 0;

            Bundle args = new Bundle();
            // A null item map falls back to the menu_label_215 label, and null is then stored as
            // post_data.
            args.putString("Label", (hashMap != null) ? hashMap.get("name") : owner.getResources().getString(R.string.menu_label_215));
            args.putString("ms_view_type", "Social_Info");
            args.putString("modID", owner.modId);
            args.putString("biz_id", owner.bizId);
            args.putString("biz_num_mod", owner.bizNumMod);
            args.putSerializable("post_data", hashMap);

            // The current tab position is recorded before the stacked fragment opens.
            owner.selectedTabIndex = owner.tabLayout.getSelectedTabPosition();

            ((HomeActivity)owner.getActivity()).openFragmentStacked(args, true);
        }
    }
}
