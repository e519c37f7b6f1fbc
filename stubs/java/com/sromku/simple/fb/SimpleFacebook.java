// Stand-in for the Facebook sign-in library (simple-fb): lets the app's code run; no Facebook session is ever opened.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Like;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAccountsListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.List;

/** Never signed in: sign-in and every request report that Facebook is not available. */
public class SimpleFacebook {

    static final String UNAVAILABLE = "Facebook is not available";

    private static SimpleFacebook instance;
    private static SimpleFacebookConfiguration configuration;

    private Activity activity;

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        instance.activity = activity;
        return instance;
    }

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    public static SimpleFacebookConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isLogin() {
        return false;
    }

    public void login(OnLoginListener listener) {
        listener.onFail(UNAVAILABLE);
    }

    public void logout(OnLogoutListener listener) {
        listener.onLogout();
    }

    public List<String> getGrantedPermissions() {
        return new ArrayList<>();
    }

    public void requestNewPermissions(Permission[] permissions, OnNewPermissionsListener listener) {
        listener.onFail(UNAVAILABLE);
    }

    public void getProfile(OnProfileListener listener) {
        listener.onFail(UNAVAILABLE);
    }

    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        listener.onFail(UNAVAILABLE);
    }

    public void getAccounts(OnAccountsListener listener) {
        listener.onFail(UNAVAILABLE);
    }

    public void publish(String entityId, Like like, OnPublishListener listener) {
        listener.onFail(UNAVAILABLE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
