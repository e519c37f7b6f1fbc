/*
 * Logout callback for the Facebook helper library; on logout it only writes an info line under the
 * tag "Facebook".
 */
package com.lormeDex;

import android.util.Log;

import com.sromku.simple.fb.listeners.OnLogoutListener;

class FacebookLogoutListener implements OnLogoutListener{
    final AdminPreview preview;

    FacebookLogoutListener(AdminPreview owner){
        preview = owner;
    }

    @Override
    public void onLogout() {
        Log.i("Facebook", "You are logged out");
    }
}
