/*
 * Runs after the Facebook session logs out, which PublishListener requests when a different user
 * is reported. It logs the logout and starts a fresh login whose result goes to LoginListener.
 */
package app.ui;

import android.util.Log;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLogoutListener;

class LogoutListener implements OnLogoutListener {
    final PublishListener publish;
    LogoutListener(PublishListener publishListener) {
        publish = publishListener;
    }
    @Override
    public void onLogout() {
        Log.i("Logout", "You are logged out");
        SimpleFacebook.getInstance(publish.owner.activity).login(new LoginListener(this));
    }
}
