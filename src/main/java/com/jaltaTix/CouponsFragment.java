/*
 * Shows the current business's coupons in a list. On view creation it checks the connection, reads
 * its arguments, sets the header title and asks LevelParser for the data while a progress dialog
 * is shown. Replies arrive in onMessage, which moves them to the UI thread and into onResult.
 * There the coupons are parsed, and showCoupons builds the list or an empty-state label.
 * showCoupons is the only place here that hides the progress dialog, and both the success and the
 * JSON-error paths of onResult end there.
 */
package com.jaltaTix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.CouponParser;
import app.forms.LevelParser;
import app.forms.PopupHelper;
import app.ui.CouponListAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTCouponObject;

import devTools.AppUtils;
import devTools.DbHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsFragment extends BaseFragment3 {
    /**
     * Holds the coupons from the last parsed reply; it starts empty and is replaced, not appended
     * to, on each reply.
     */
    ArrayList<PTCouponObject> coupons;
    private final CouponHandler handler;
    RecyclerView couponList;
    CouponListAdapter couponAdapter;

    /**
     * Holds its fragment through a weak reference, so a queued message does not keep the fragment
     * in memory. Messages that arrive after the fragment has been collected are dropped.
     */
    private static class CouponHandler extends Handler {
        private final WeakReference<CouponsFragment> fragmentRef;

        public CouponHandler(CouponsFragment couponsFragment) {
            this.fragmentRef = new WeakReference<>(couponsFragment);
        }

        public void handleMessage(Message msg) {
            CouponsFragment fragment = (CouponsFragment) this.fragmentRef.get();
            if (fragment != null) {
                // A what of 0 shows the fragment's errorText as an error toast and leaves the
                // screen, and 1 shows the coupons. Other values only reach the base handler.
                if (msg.what == 0) {
                    AppUtils.showToast(fragment.activity, (ViewGroup) fragment.activity.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), fragment.errorText, "error");
                    ((HomeActivity) fragment.getActivity()).goBack(true);
                }
                if (msg.what == 1) {
                    fragment.showCoupons();
                }
                super.handleMessage(msg);
            }
        }
    }

    public CouponsFragment() {
        this.coupons = new ArrayList<>();
        this.handler = new CouponHandler(this);
        this.couponAdapter = null;
    }

    /**
     * Requests coupon data for the current business through LevelParser, with this fragment as the
     * receiver, reusing a progress dialog that is already on screen.
     */
    private void loadCoupons() {
        // A new progress dialog is shown when there is none yet or the current one is not
        // showing.
        if (((HomeActivity) getActivity()).loadingDialog == null || !((HomeActivity) getActivity()).loadingDialog.isShowing()) {
            ((HomeActivity) getActivity()).loadingDialog = ProgressDialog.show(getActivity(), "", getResources().getString(com.paptap.pt257911.R.string.menu_label_26), true, false);
        }
        LevelParser.loadLevels(this, BizDataManager.currentBiz.getBizid(), "26", "1", "0", false, CouponsFragment.class.getSimpleName());
    }

    private void startLoad() {
        setHeaderTitle(this.modName);
        loadCoupons();
    }

    /**
     * With at least one coupon, a new adapter replaces any earlier one and takes menuOpenState as
     * its limitMode. With none, a text label is added to main_div instead. Either way the progress
     * dialog is hidden afterwards.
     */
    private void showCoupons() {
        if (this.coupons.size() > 0) {
            this.couponAdapter = new CouponListAdapter(this.activity, this.coupons, new CouponSelectCallback(this), new CouponSelectListener(this));
            this.couponAdapter.limitMode = this.menuOpenState;
            this.couponList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.couponList.setAdapter(this.couponAdapter);
        } else {
            RelativeLayout mainLayout = (RelativeLayout) this.rootView.findViewById(com.paptap.pt257911.R.id.main_div);
            mainLayout.addView(PopupHelper.createLabelLayout(this.activity, getResources().getString(com.paptap.pt257911.R.string.menu_label_267)));
        }
        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Builds the view, applies the theme once and sets menuOpenState to 0 before showCoupons reads
     * it. Without a connection nothing is loaded and the activity goes back.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(com.paptap.pt257911.R.layout.frame_cupon, container, false);
        this.activity = (Activity) this.rootView.getContext();
        this.layoutInflater = inflater;
        this.helper = new DbHelper(this.activity);
        applyTheme(false);
        this.menuOpenState = 0;
        this.couponList = (RecyclerView) this.rootView.findViewById(com.paptap.pt257911.R.id.listCoupons);
        if (checkInternetConnection() != 0) {
            readArguments();
            startLoad();
        } else {
            ((HomeActivity) getActivity()).goBack(true);
        }
        return this.rootView;
    }

    /**
     * Pauses the base class's web views, when present, together with the fragment.
     */
    public void onPause() {
        if (this.webView != null) {
            this.webView.onPause();
        }
        if (this.videoWebView != null) {
            this.videoWebView.onPause();
        }
        super.onPause();
    }

    public void onResult(int serviceCallCode, String serverResponse) {
        // Other service codes are ignored. On a JSON error the current coupon list is shown as it
        // is, which also dismisses the progress dialog.
        if (serviceCallCode == 301) {
            try {
                // The reply's responseData object goes to CouponParser, and the parsed list
                // replaces coupons before it is shown.
                this.coupons = CouponParser.parse(new JSONObject(serverResponse).getJSONObject("responseData"));
                showCoupons();
            } catch (JSONException e) {
                e.printStackTrace();
                showCoupons();
            }
        }
    }

    /**
     * Handles serverRequest messages. A responseCode of 1 sends the whole server_data string, with
     * the caller's requestCode, to onResult on the UI thread, because showCoupons changes views.
     * Any other code shows a communication-error toast and calls reloadHost. Other message types
     * are ignored, and JSON errors are logged.
     */
    public void onMessage(JSONObject message) {
        try {
            if (message.getString("type").equals("serverRequest")) {
                if (message.getJSONObject("server_data").getInt("responseCode") == 1) {
                    this.activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    });
                    // Returning here keeps the error toast and reloadHost for failed responses
                    // only.
                    return;
                }
                AppUtils.showToast(this.activity, (ViewGroup) this.activity.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), getResources().getString(com.paptap.pt257911.R.string.comunication_error), "error");
                reloadHost();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
