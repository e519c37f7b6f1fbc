/*
 * Opens the activity's image picker on click, with no other checks or state changes.
 */
package com.jaltaTix;

import android.view.View;

class EditProfileClickHandler implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileClickHandler(EditProfileActivity t) { activity = t; }

    @Override
    public void onClick(View view) {
        activity.openImagePicker();
    }
}
