package com.jaltaTix;

import android.view.View;

/**
 * A save click opens the phone verification panel for the existing customer.
 */
class EditProfileSaveClickListener implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileSaveClickListener(EditProfileActivity t) { activity = t; }

    @Override
    public void onClick(View view) {
        activity.showCredentialsView(true, true);
    }
}
