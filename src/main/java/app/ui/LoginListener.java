/*
 * Receives the result of the Facebook login that LogoutListener starts after a logout. A
 * successful login is only logged, while cancel, exception and failure are ignored.
 */
package app.ui;

import android.util.Log;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

class LoginListener implements OnLoginListener {
    final LogoutListener logout;
    LoginListener(LogoutListener logoutListener) {
        logout = logoutListener;
    }
    @Override
    public void onLogin(String s, List<Permission> list, List<Permission> list1) {
        Log.i("Login", "Logged in");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onException(Throwable throwable) {

    }

    @Override
    public void onFail(String s) {

    }
}
