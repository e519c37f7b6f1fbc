/*
 * Coordinates a Facebook login whose results collect in static fields shared with the listener
 * classes. startLogin clears store and logs in. The profile step then calls startFetch directly
 * or, when accounts were requested, goes through the page permission request and fetchAccounts,
 * whose listener fills accountItems before calling startFetch. startFetch runs FetchCodeRunnable
 * on a new thread, which posts the server code to LoginHandler. The handler writes that code into
 * store and calls loginCallback, so loginCallback must be set beforehand.
 */
package com.global;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.biz.dataManagement.ContactInfo;
import com.biz.dataManagement.ThreeStrings;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Account;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FacebookManager {
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the creating
     * thread; a manager must be created on a thread that has a Looper.
     */
    LoginHandler handler = new LoginHandler(this);

    public static ContactInfo store = new ContactInfo();
    public static ArrayList<ThreeStrings> accountItems = new ArrayList<>();
    static List<Account> accounts;
    static ToggleListener loginCallback;
    public static void login2(Activity activity) {
        FacebookManager.startLogin(activity, false);
    }

    final void startFetch(Activity activity) {
        Thread t = new Thread(new FetchCodeRunnable(this, activity));
        t.start();
    }

    static void fetchAccounts(Activity activity) {
        SimpleFacebook.getInstance(activity).getAccounts(new FacebookAccountsListener(activity));
    }

    static void requestPagePermission(Activity activity) {
        // Both branches reach fetchAccounts, because the permission listener fetches on every
        // outcome.
        if(!SimpleFacebook.getInstance(activity).getGrantedPermissions().contains("manage_pages")) {
            Permission[] arr_permission = new Permission[]{Permission.MANAGE_PAGES};
            SimpleFacebook.getInstance(activity).requestNewPermissions(arr_permission, new FacebookPermissionsListener(activity));
        }
        else {
            FacebookManager.fetchAccounts(activity);
        }
    }

    public static void startLogin(Activity activity, boolean fetchAccounts) {
        store.clear();
        SimpleFacebook.getInstance(activity).login(new FacebookLoginListener(activity, fetchAccounts));
    }

    public static void setLoginCallback(ToggleListener listener) { loginCallback = listener;}

    static class LoginHandler extends Handler {
        private final WeakReference<FacebookManager> managerRef;

        LoginHandler(FacebookManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the manager has already been collected, the message is dropped and loginCallback
            // is not notified.
            FacebookManager activity = this.managerRef.get();
            if(activity != null) {
                // Example: code 0 sets company "0" and nickname register, and code 42 sets company
                // "42" and nickname login. Code -1 sets only company "-1" and still reports true.
                if(msg.what == 0) {
                    FacebookManager.store.setCompany("0");
                    FacebookManager.store.setNickname("register");
                    FacebookManager.store.setWebsite("0");
                }
                else if(msg.what == -1) {
                    FacebookManager.store.setCompany("-1");
                }
                else {
                    FacebookManager.store.setCompany(String.format("%s", msg.what));
                    FacebookManager.store.setNickname("login");
                    FacebookManager.store.setWebsite("0");
                }

                FacebookManager.loginCallback.onToggle(true);
            }
        }
    }
}
