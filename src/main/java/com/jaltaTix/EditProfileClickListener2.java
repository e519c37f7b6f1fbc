/*
 * Click listener that asks the edit-profile activity it was built with to save the profile,
 * whatever view was clicked.
 */
package com.jaltaTix;

import android.view.View;

class EditProfileClickListener2 implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileClickListener2(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveProfile();
    }
}
