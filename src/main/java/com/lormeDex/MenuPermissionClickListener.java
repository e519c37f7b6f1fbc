/*
 * Menu click handler that opens the photo picker, with request code 2, only when storage and
 * camera permissions are already granted.
 */
package com.lormeDex;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

class MenuPermissionClickListener implements MenuItem.OnMenuItemClickListener {
    final PhotoPickFragment fragment;

    MenuPermissionClickListener(PhotoPickFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean retVal = true;
        // From API 23 on, if either permission returns non-zero from checkSelfPermission, both are
        // requested with code 500 and the picker is not started on this click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA") != 0)) {
            retVal = false;
            fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 500);
        }
        if (retVal) {
            fragment.startActivityForResult(fragment.buildPickerIntent(), 2);
        }
        // Returns false whether or not the picker was opened.
        return false;
    }
}
