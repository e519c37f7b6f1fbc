/*
 * Handles a tap on a Facebook page entry: the page id from the view's tag goes into
 * FacebookManager.store with account type "trial", a tracking event is sent, and the AdminPreview
 * host shows CreatorFragment with slide animations.
 */
package com.lormeDex;

import android.view.View;

import com.biz.dataManagement.ThreeStrings;
import com.global.FacebookManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class FacebookClickListener implements View.OnClickListener {
   final FacebookFragment owner;

   FacebookClickListener(FacebookFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // The tag must be a ThreeStrings or this cast throws; its first string is taken as the page
      // id.
      ThreeStrings page = (ThreeStrings)view.getTag();
      FacebookManager.store.setPageId(page.getFirst());
      FacebookManager.store.setAccountType("trial");
      AppUtils.trackEvent("convert_facebook", "N/A", "User", "Click");
      ((AdminPreview)this.owner.getActivity()).showFragmentWithAnimation("CreatorFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation, R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
   }
}
