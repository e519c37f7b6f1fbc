/*
 * Handles taps on social feed items, using the fragment's facebookRefresher to tell a swipe from a
 * real tap. A recorded swipe moves socialFlipper one page and selects the matching tab. Otherwise,
 * when online, the item's data is packed into a bundle and opened as a stacked fragment in
 * HomeActivity.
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

class SocialItemListener implements SocialFeedAdapter.ItemClickListener{

    final SocialFragment socialFragment;

    SocialItemListener(SocialFragment socialFragment) {
        this.socialFragment = socialFragment;
    }

    @Override
    public void onItemClick(HashMap<String, String> data) {
        // LR steps back and RL steps forward, each only when the flipper is not already on its
        // first or last child, so it never wraps. The tab at the new displayed index is then
        // selected so the tabs and pages stay in step.
        if (socialFragment.facebookRefresher.hasDirection()) {
            if (socialFragment.facebookRefresher.getDirection() == SwipeListener.SwipeDirection.LR && socialFragment.socialFlipper.getDisplayedChild() != 0) {
                socialFragment.socialFlipper.showPrevious();
                TabLayout.Tab tab = socialFragment.tabLayout.getTabAt(socialFragment.socialFlipper.getDisplayedChild());
                if (tab != null)
                    tab.select();
            }
            if (socialFragment.facebookRefresher.getDirection() == SwipeListener.SwipeDirection.RL && socialFragment.socialFlipper.getDisplayedChild() != socialFragment.socialFlipper.getChildCount() - 1) {
                socialFragment.socialFlipper.showNext();

                TabLayout.Tab tab = socialFragment.tabLayout.getTabAt(socialFragment.socialFlipper.getDisplayedChild());
                if (tab != null)
                    tab.select();
            }
        } else {
            if (!AppUtils.isNetworkAvailable(socialFragment.activity)) {
                AppUtils.showToast(socialFragment.activity, (ViewGroup) socialFragment.activity.findViewById(R.id.custom_toast_layout_id), socialFragment.getResources().getString(R.string.menu_label_230), "error");
            } else {
                ((HomeActivity) socialFragment.getActivity()).personalZoneRequestCode = 0;

                Bundle extras = new Bundle();
                // A null data map falls back to a resource label for the title and is still stored
                // as post_data.
                extras.putString("Label", data != null ? data.get("name") : socialFragment.getResources().getString(R.string.menu_label_215));
                extras.putString("ms_view_type", "Social_Info");
                extras.putString("modID", socialFragment.modId);
                extras.putString("biz_id", socialFragment.bizId);
                extras.putString("biz_num_mod", socialFragment.bizNumMod);
                extras.putSerializable("post_data", data);

                // The current tab position is saved on the fragment before the detail fragment is
                // stacked on top.
                socialFragment.selectedTabIndex = socialFragment.tabLayout.getSelectedTabPosition();
                ((HomeActivity) socialFragment.getActivity()).openFragmentStacked(extras, true);
            }
        }
    }

}
