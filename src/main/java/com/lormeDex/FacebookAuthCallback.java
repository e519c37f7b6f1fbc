/*
 * Reacts to the outcome of the Facebook login started in FacebookConnectFragment. On success it
 * branches on the number of pages in FacebookManager.accountItems. With none it shows an error
 * toast. With exactly one it stores that page and opens the creator. With more it opens a page
 * picker. On failure it logs the admin out and shows a wrong-user dialog.
 */
package com.lormeDex;

import android.view.ViewGroup;

import com.biz.dataManagement.ThreeStrings;
import com.global.FacebookManager;
import com.global.ToggleListener;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class FacebookAuthCallback implements ToggleListener {

    final FacebookConnectFragment fcf;

    FacebookAuthCallback(FacebookConnectFragment fcf) {
        this.fcf = fcf;
    }

    @Override
    public void onToggle(boolean isSet) {
        if (isSet) {
            if (FacebookManager.accountItems.size() == 0) {
                AppUtils.showToast(fcf.getActivity(), (ViewGroup) fcf.getActivity().findViewById(R.id.custom_toast_layout_id), fcf.getResources().getString(R.string.no_fb_pages), "error", false);
            } else if (FacebookManager.accountItems.size() == 1) {
                ThreeStrings account = FacebookManager.accountItems.get(0);
                // The first value of the lone account is saved as the store's page id before the
                // creator opens, and the conversion event is tracked.
                FacebookManager.store.setPageId(account.getFirst());
                AppUtils.trackEvent("convert_facebook", "N/A", "User", "Click");
                ((AdminPreview) fcf.getActivity()).showFragmentWithAnimation("CreatorFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation,
                        R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
            } else {
                ((AdminPreview) fcf.getActivity()).showFragmentWithAnimation("FacebookFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation,
                        R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
                // more than one page: let the user pick one
            }

        } else {
            ((AdminPreview) fcf.getActivity()).logout();
            // The dialog follows the logout, so the message appears once the admin session is
            // already ended.
            fcf.showMessageDialog(fcf.getResources().getString(R.string.facebook_wrong_user));
        }
    }


}
