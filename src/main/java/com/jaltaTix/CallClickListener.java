/*
 * Places a phone call to the stored number when clicked, but only once the CALL_PHONE permission
 * is held.
 */
package com.jaltaTix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class CallClickListener implements View.OnClickListener {
    final BizInfoFragment owner;
    final String phoneNumber;

    CallClickListener(BizInfoFragment owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission this click only requests it, with request code 3, and
            // returns, so no call is placed by this tap.
            ActivityCompat.requestPermissions(owner.activity, new String[]{Manifest.permission.CALL_PHONE}, 3);
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(String.format("tel:%s", phoneNumber)));
        owner.startActivity(callIntent);
    }
}
