/*
 * Dialog button handler that finishes the personal zone activity it was built with, for any button
 * index.
 */
package com.jaltaTix;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final PersonalZoneMainActivity activity;

    FinishActivityListener(PersonalZoneMainActivity personalZoneMainActivity) {
        this.activity = personalZoneMainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
