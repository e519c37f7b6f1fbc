/*
 * Lists the locally stored push notifications. onCreateView inflates the list layout, sets the
 * shared fragment fields and theme, and reads the arguments that title the header. It then loads
 * every stored PTNotificationObject from the ObjectBox store and binds them to a
 * NotificationAdapter whose tap handler is PushNotificationHandler. A static nested Handler shows
 * an error and navigates back when it receives message 0.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NotificationAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTNotificationObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PushNotificationFragment extends BaseFragment3 {
    /**
     * Created with the fragment, and it holds the fragment only through a weak reference.
     */
    private final PushNotificationFragment.PushMessageHandler handler5 = new PushNotificationFragment.PushMessageHandler(this);
    ArrayList<PTNotificationObject> notifications = new ArrayList<>();
    RecyclerView recyclerView;
    NotificationAdapter adapter = null;

    /**
     * Must run after notifications is loaded, because the adapter is built on that list. It ends
     * by hiding the progress dialog, which requires the host to be a HomeActivity.
     */
    private void setupRecycler() {
        adapter = new NotificationAdapter(
                activity,
                notifications,
                R.layout.personal_zone_push_layout,
                new PushNotificationHandler(this), new PushNotificationEmptyCallback(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView, activity, layoutInflater and helper are assigned below, before applyTheme and
        // the later base-class calls run.
        super.onCreateView(inflater, container, savedInstanceState);

        // Initialize all parameters.
        rootView = inflater.inflate(R.layout.frame_list, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        applyTheme(false);

        recyclerView = rootView.findViewById(R.id.listBtnList);
        ColorDrawable dividerColor = new ColorDrawable(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // Load all the arguments from the previous activity/fragment
        readArguments();
        // The header shows modName as it stands after readArguments.
        setHeaderTitle(this.modName);

        // Reads all stored notifications at once, and the result replaces the initially empty
        // list.
        notifications = (ArrayList) PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class).getAll();

        setupRecycler();
        showUserHeader(false);
        return rootView;
    }

    @Override
    public void onPause() {
        // Each web view is optional and is paused only if it exists, before the base class pauses.
        if (webView != null) {
            webView.onPause();
        }
        if (videoWebView != null) {
            videoWebView.onPause();
        }
        super.onPause();
    }

    private static class PushMessageHandler extends Handler
    {
        /**
         * A weak reference lets the fragment be collected while messages are still queued. A
         * message that arrives after that is ignored.
         */
        private final WeakReference<PushNotificationFragment> activityRef;

        public PushMessageHandler(PushNotificationFragment pushNotificationFragment) {
            activityRef = new WeakReference<>(pushNotificationFragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            PushNotificationFragment pushNotificationFragment = activityRef.get();
            if (pushNotificationFragment != null)
            {
                // Message 0 shows errorText as an error toast and then asks the HomeActivity to go
                // back. Other codes only reach the base handler.
                if (msg.what == 0) {
                    AppUtils.showToast(pushNotificationFragment.activity,
                            (ViewGroup) pushNotificationFragment.activity.findViewById(R.id.custom_toast_layout_id),
                            pushNotificationFragment.errorText,
                            "error");

                    ((HomeActivity) pushNotificationFragment.getActivity()).goBack(true);
                }
                super.handleMessage(msg);
            }
        }
    }
}
