/*
 * Application class that sets up process-wide state when the app starts. It wraps the base context
 * with the stored locale and installs MultiDex. It then builds the shared ObjectBox store, starts
 * Intercom, Firebase and analytics, and exposes the app context and store through static getters.
 * As lifecycle callbacks it counts started activities, and when the last one stops for a reason
 * other than a configuration change, it disconnects the WebSocket.
 */
package com.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import analytics.core.AnalyticsInitializer;
import app.forms.LocaleHelper;

import com.biz.dataManagement.MyObjectBox;
import com.google.firebase.FirebaseApp;

import devTools.WebSocketManager;

import io.intercom.android.sdk.Intercom;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

public class PaptapApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Context appContext;
    private static BoxStore boxStore;
    private int activityCount = 0;
    private boolean changingConfigs = false;

    /**
     * Null until onCreate has run, so callers reached earlier in startup get null.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied to the base context before anything else reads resources, and
        // MultiDex is installed before any class from a secondary dex file is loaded.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The host's NestedScrollView holds one page at a time: a replaced page leaves before the next comes in.
        androidx.fragment.app.FragmentManager.enableNewStateManager(false);
        appContext = getApplicationContext();

        // The store is built once per process, and every caller of getBoxStore shares it.
        BoxStoreBuilder builder = MyObjectBox.builder();
        builder.androidContext(this);
        boxStore = builder.build();

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
        FirebaseApp.initializeApp(getApplicationContext());

        // Registration must happen before any activity starts, or the start and stop counts would
        // not match.
        registerActivityLifecycleCallbacks(this);
        AnalyticsInitializer.init(this);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so the stored locale is applied again.
        LocaleHelper.applyLocale(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented on every start and decremented on every stop, so the value is the number of
        // activities currently started.
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigs = activity.isChangingConfigurations();
        // Last activity stopped and not just rotating: the app went to the background
        if (--activityCount == 0 && !changingConfigs) {
            WebSocketManager.getInstance().disconnect();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // noop
    }
}
