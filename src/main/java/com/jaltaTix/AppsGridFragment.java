/*
 * Shows the visible modules of the current business in a grid and opens one when it is tapped.
 * onCreateView inflates the layout, fills the shared fields of BaseFragment3 and applies the
 * theme. If the connection check returns non-zero, it reads the arguments and fills the grid
 * through reloadApps; otherwise it asks the home activity to go back. bindAppsGrid rebuilds the
 * adapter from BizDataManager and hides the activity's progress dialog. A static Handler holding a
 * weak reference reacts to message codes: show an error and go back, refresh the adapter, or
 * rebind the grid.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.ui.AppGridAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppsGridFragment extends BaseFragment3 {

    /**
     * Message codes read by MenuHandler; a third code, 3, is tested as a bare number and rebinds
     * the grid.
     */
    private static final int ERROR_MESSAGE = 0;
    private static final int REFRESH_REQUEST = 1;


    AppGridAdapter adapter;
    ArrayList<PTBizModData> apps;
    ViewGroup container6;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs on that thread.
     */
    private final MenuHandler handler4 = new MenuHandler(this);

    private void reloadApps() {
        setHeaderTitle(BizDataManager.currentBiz.getBizShortName());
        bindAppsGrid();
    }

    private void bindAppsGrid() {
        setupLogo();
        // apps is replaced on each bind, and AppItemClickListener indexes it by position, so it
        // has to stay the same list the adapter was given.
        GridView gridView = (GridView) rootView.findViewById(R.id.appsList);
        apps = BizDataManager.getVisibleMods();
        adapter = new AppGridAdapter(activity, apps);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AppItemClickListener(this));
        ((HomeActivity) getActivity()).hideProgressDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // INITIALIZE CLASS PARAMETERS

        rootView = inflater.inflate(R.layout.frame_menugrid, container, false);
        this.container6 = container;
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        // APPLY THEME
        applyTheme(false);

        // CHECK IF THERE IS INTERNET CONNECTION
        if (checkInternetConnection() != 0) {
            // READ MENU ITEMS PASSED FROM PARENT ACTIVITY
            readArguments();
            reloadApps();
        } else {
            ((HomeActivity) getActivity()).goBack(true);
        }
        // INFLATE LAYOUT AND RETURN THE VIEW TO BE SHOWN
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMenu();
    }

    private static class MenuHandler extends Handler {

        /**
         * The weak reference lets a fragment that is gone be collected while messages are still
         * queued; handleMessage then does nothing.
         */
        private final WeakReference<AppsGridFragment> fragment;

        public MenuHandler(AppsGridFragment fragment) {
            super();
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AppsGridFragment fragment = this.fragment.get();
            if (fragment != null) {
                if (msg.what == ERROR_MESSAGE) {
                    AppUtils.showToast(fragment.activity, (ViewGroup) fragment.activity.findViewById(R.id.custom_toast_layout_id), fragment.errorText, "error");
                    ((HomeActivity) fragment.getActivity()).goBack(true);
                }
                if (msg.what == REFRESH_REQUEST) {
                    fragment.adapter.notifyDataSetChanged();
                }

                if (msg.what == 3) {
                    fragment.bindAppsGrid();
                }
                super.handleMessage(msg);
            }
        }

    }
}
