/*
 * Handles taps on social feed items by reading and updating fields of the given SocialFragment
 * directly. If its yelpRefresher reports a swipe, the tap pages the socialFlipper and selects the
 * matching tab. Otherwise a network check decides between an error toast and opening a stacked
 * fragment built from the post's data.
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

class PostCallback implements SocialFeedAdapter.ItemClickListener {
    final SocialFragment sf;
    PostCallback(SocialFragment socialFragment) {
        this.sf=socialFragment;
    }
    @Override
    public void onItemClick(HashMap<String, String> post) {
        // A swipe gesture flips the social pages instead of opening the post
        if (sf.yelpRefresher.hasDirection()) {
            // LR moves back one child unless the first is shown, so paging never wraps, then
            // selects the tab at the new index to keep tabs and flipper in step.
            if (sf.yelpRefresher.getDirection() == SwipeListener.SwipeDirection.LR && sf.socialFlipper.getDisplayedChild() != 0) {
                sf.socialFlipper.showPrevious();
                TabLayout.Tab tab = sf.tabLayout.getTabAt(sf.socialFlipper.getDisplayedChild());
                if (tab != null)
                    tab.select();
            }
            // RL moves forward unless the last child (index childCount - 1) is shown; with three
            // children, only indexes 0 and 1 advance.
            if (sf.yelpRefresher.getDirection() == SwipeListener.SwipeDirection.RL && sf.socialFlipper.getDisplayedChild() != sf.socialFlipper.getChildCount() - 1) {
                sf.socialFlipper.showNext();
                TabLayout.Tab tab = sf.tabLayout.getTabAt(sf.socialFlipper.getDisplayedChild());
                if (tab != null)
                    tab.select();
            }
        } else {
            if (!AppUtils.isNetworkAvailable(sf.activity))
                AppUtils.showToast(sf.activity, (ViewGroup) sf.activity.findViewById(R.id.custom_toast_layout_id), sf.getResources().getString(R.string.menu_label_230), "error");
            else {
                ((HomeActivity) sf.getActivity()).personalZoneRequestCode = 0;
                Bundle bundle = new Bundle();
                // A null post falls back to a string resource for the label, and post_data is then
                // stored as null.
                bundle.putString("Label", post != null ? post.get("name") : sf.getResources().getString(R.string.menu_label_215));
                bundle.putString("ms_view_type", "Social_Info");
                bundle.putString("modID", sf.modId);
                bundle.putString("biz_id", sf.bizId);
                bundle.putString("biz_num_mod", sf.bizNumMod);
                bundle.putSerializable("post_data", post);
                // The current tab position is recorded before the new fragment is opened.
                sf.selectedTabIndex = sf.tabLayout.getSelectedTabPosition();
                ((HomeActivity) sf.getActivity()).openFragmentStacked(bundle, true);
            }
        }
    }
}
