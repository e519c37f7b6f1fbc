package com.jaltaTix;

import android.view.View;

/**
 * A save click opens the confirm dialog with both flags true.
 */
class EditProfileSaveClickListener implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileSaveClickListener(EditProfileActivity t) { activity = t; }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(true, true);
    }
}
