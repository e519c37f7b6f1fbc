/*
 * Lists the current business's subscriptions in a RecyclerView, or shows an empty-state text when
 * there are none. onCreateView starts from the stored list and asks the server only when online
 * with nothing stored. The reply reaches onResult either directly or through onMessage, which
 * replays socket messages on the UI thread. Taps on a subscription or a punch pass open a detail
 * fragment inside PersonalZonePopUpActivity, so the host must be that activity.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;
import app.ui.SubscriptionPunchAdapter;

import com.biz.dataManagement.BBPZPunchPassObject;
import com.biz.dataManagement.BBPZSubscriptionObejct;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionsFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener,
        WebSocketManager.MessageListener, SubscriptionPunchAdapter.PunchClickListener {
    /**
     * Must be non-null before buildCategories; every path in this class assigns it first.
     */
    ArrayList<BBPZSubscriptionObejct> subscriptions;

    /**
     * An empty list hides the recycler and shows the empty text faded in color2. Otherwise the
     * recycler gets a vertical LinearLayoutManager and a new adapter that sends clicks back to
     * this fragment.
     */
    public void buildCategories() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.listBtnListSubscriptions);
        if (subscriptions.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            TextView noProducts = rootView.findViewById(R.id.noSubscriptionText);
            noProducts.setVisibility(View.VISIBLE);
            noProducts.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            SubscriptionPunchAdapter subscriptionPunchAdapter = new SubscriptionPunchAdapter(subscriptions, getLayoutInflater(),

                    this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(subscriptionPunchAdapter);
        }

    }

    /**
     * openHostPage("") runs before the request. The three last-id parameters are all "0", and the
     * reply is expected under request code 1007, tagged with this class's simple name.
     */
    public void requestSubscriptions() {
        openHostPage("");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("lastmessageid", "0");
        parameters.put("lastpushid", "0");
        parameters.put("lastreminderid", "0");
        BadgeHelper.sendRequest(this,
                "subscriptions", parameters, 1007, false,
                SubscriptionsFragment.class.getSimpleName());
    }

    @Override
    public void onResult(int resultCode, String response) {
        // The subscriptions arrive as a JSON string inside responseData, which is parsed a second
        // time as an array; the business id must parse as an integer.
        if (resultCode == 1007) {
            try {
                JSONObject root = new JSONObject(response);
                JSONObject responseData = root.getJSONObject("responseData");
                // An empty "subscriptions" string shows the empty state and also calls
                // reloadHost.
                if (!responseData.getString("subscriptions").equals("")) {
                    subscriptions =
                            BadgeHelper.parseSubscriptions(new JSONArray(responseData.getString("subscriptions")),
                                    Integer.valueOf(BizDataManager.currentBiz.getBizid()));
                    buildCategories();
                    reloadHost();
                } else {
                    subscriptions = new ArrayList<>();
                    buildCategories();
                    reloadHost();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                reloadHost();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_subscriptions, container, false);
        activity = (Activity) rootView.getContext();
        // Online, the stored list is used when it is non-empty and fetched otherwise. Offline, the
        // stored list is shown even when empty, which gives the empty state.
        if (AppUtils.isNetworkAvailable()) {
            subscriptions =
                    BadgeHelper.loadSubscriptions(BizDataManager.currentBiz.getBizid());
            if (subscriptions.size() == 0) {
                requestSubscriptions();
            } else {
                buildCategories();
            }
        } else {
            subscriptions =
                    BadgeHelper.loadSubscriptions(BizDataManager.currentBiz.getBizid());
            buildCategories();
        }
        return rootView;
    }


    /**
     * Only messages whose type is "serverRequest" are acted on; other types are dropped silently.
     */
    @Override
    public void onMessage(final JSONObject jsonWebSocketReceive) {
        String type = null;
        try {
            type = jsonWebSocketReceive.getString("type");

            if (type.equals("serverRequest")) {
                JSONObject serverResponse = jsonWebSocketReceive.getJSONObject("server_data");

                // A responseCode of 1 passes the whole server_data object, as text, to onResult
                // under the caller's requestCode on the UI thread. Any other code shows a
                // communication error and reloads the host.
                if (serverResponse.getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {

                        try {
                            onResult(jsonWebSocketReceive.getJSONObject("caller").getInt("requestCode"),
                                    jsonWebSocketReceive.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    });
                } else {
                    activity.runOnUiThread(() -> {
                        AppUtils.showToast(activity, (ViewGroup)
                                        activity.findViewById(R.id.custom_toast_layout_id),
                                getResources().getString(R.string.comunication_error),
                                "error");
                        reloadHost();
                    });
                }
            }

        } catch (JSONException e) {
            // show error toast
            AppUtils.showToast(activity,
                    (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.comunication_error),
                    "error");

            // Hiding the dialog and going back assume a HomeActivity host; any exception here,
            // including a detached fragment, is swallowed.
            try {
                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity) getActivity()).goBack(true);
            } catch (Exception e1) {
            }
            e.printStackTrace();

        }
    }

    /**
     * Opens the detail screen with module "10" and level "2", passing the subscription both by id
     * and serialized. The cast needs a PersonalZonePopUpActivity host.
     */
    @Override
    public void onSubscriptionClick(BBPZSubscriptionObejct selectedSubscription) {
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
        bundle.putString("modID", "10");
        bundle.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        bundle.putString("ms_level_no", "2");
        bundle.putString("md_parent", selectedSubscription.getSubID());
        bundle.putString("ms_view_type", selectedSubscription.getNextViewType());
        bundle.putString("subID", selectedSubscription.getSubID());
        bundle.putSerializable("subscription", selectedSubscription);
        bundle.putBoolean("fromPersonalZone", true);

        ((PersonalZonePopUpActivity) getActivity()).openFragment(bundle, false, true, true);

    }

    /**
     * Builds the same bundle as onSubscriptionClick, keyed by the punch pass id and passed under
     * "passID" and "punchPass".
     */
    @Override
    public void onPunchPassClick(BBPZPunchPassObject selectedPunchPass) {
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
        bundle.putString("modID", "10");
        bundle.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        bundle.putString("ms_level_no", "2");
        bundle.putString("md_parent", selectedPunchPass.getPunchPassID());
        bundle.putString("ms_view_type", selectedPunchPass.getNextViewType());
        bundle.putString("passID", selectedPunchPass.getPunchPassID());
        bundle.putSerializable("punchPass", selectedPunchPass);
        bundle.putBoolean("fromPersonalZone", true);

        ((PersonalZonePopUpActivity) getActivity()).openFragment(bundle, false, true, true);
    }

}
