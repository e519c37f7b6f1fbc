/*
 * Opens the profile editor for a result with request code 1100, so the reply reaches the menu
 * fragment's own result handling.
 */
package com.jaltaTix;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.paptap.pt257911.R;

class EditProfileClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    EditProfileClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        Intent editProfileIntent = new Intent(this.fragment.getActivity(), EditProfileActivity.class);
        // Scene transitions from ActivityOptions need API 21. Older devices get a slide-up window
        // animation instead, set right after the start call.
        if (Build.VERSION.SDK_INT < 21) {
            this.fragment.startActivityForResult(editProfileIntent, 1100);
            this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            return;
        }
        this.fragment.startActivityForResult(editProfileIntent, 1100, ActivityOptions.makeSceneTransitionAnimation(this.fragment.getActivity()).toBundle());
    }
}
