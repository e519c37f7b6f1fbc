// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public abstract class OnNewPermissionsListener {
    public void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
    }

    public void onCancel() {
    }

    public void onFail(String reason) {
    }

    public void onException(Throwable throwable) {
    }
}
