/*
 * Continues the login flow after the manage_pages permission request. Every outcome, including
 * cancel and failure, proceeds to fetchAccounts, so account listing runs even without the
 * permission.
 */
package com.global;

import android.app.Activity;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;

import java.util.List;

final class FacebookPermissionsListener extends OnNewPermissionsListener {
    final Activity activity;

    FacebookPermissionsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        FacebookManager.fetchAccounts(this.activity);
    }

    @Override
    public void onFail(String reason) {
        FacebookManager.fetchAccounts(this.activity);
    }

    @Override
    public void onException(Throwable throwable) {
        FacebookManager.fetchAccounts(this.activity);
    }

    @Override
    public void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
        // The new token replaces the login token before the code fetch reads store's title.
        FacebookManager.store.setTitle(accessToken);
        FacebookManager.fetchAccounts(this.activity);
    }
}
