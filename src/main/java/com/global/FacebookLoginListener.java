/*
 * Handles the outcome of the login started by FacebookManager.startLogin. On success it stores the
 * access token in store's title and requests the profile, passing itself to
 * FacebookProfileListener, which reads activity and fetchAccounts to pick the next step. Cancel,
 * failure and exception only dismiss the progress indicator and log.
 */
package com.global;

import android.app.Activity;
import android.util.Log;

import com.lormeDex.AdminPreview;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

final class FacebookLoginListener implements OnLoginListener {
    final Activity activity;
    /**
     * When true, the flow runs the manage_pages permission request and the account listing before
     * the code fetch.
     */
    final boolean fetchAccounts;

    FacebookLoginListener(Activity activity, boolean fetchAccounts) {
        this.activity = activity;
        this.fetchAccounts = fetchAccounts;
    }

    @Override
    public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
        Log.i("", "Logged in");
        Profile.Properties properties = new Profile.Properties.Builder().add("id").add("name").add("picture").add("email").build();
        SimpleFacebook.getInstance(this.activity).getProfile(properties, new FacebookProfileListener(this));
        FacebookManager.store.setTitle(accessToken);
    }

    /**
     * The cast requires the activity to be an AdminPreview, and the same holds in onFail and
     * onException.
     */
    @Override
    public void onCancel() {
        ((AdminPreview) this.activity).dismissProgress();
        Log.i("", "Cancel");
    }

    @Override
    public void onFail(String reason) {
        ((AdminPreview) this.activity).dismissProgress();
        Log.i("", "Fail");
    }

    @Override
    public void onException(Throwable throwable) {
        ((AdminPreview) this.activity).dismissProgress();
        Log.i("", "Exception");
    }
}
