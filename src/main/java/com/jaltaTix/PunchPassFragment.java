/*
 * Lists the punch passes saved for the current business. onCreateView reads the saved passes and,
 * only when the device is online and none are saved, calls loadPunchPasses to request them;
 * otherwise buildCategories shows them at once. A reply handled by onResult under request code
 * 1008, including one forwarded from a socket message by onMessage, replaces the list, rebuilds
 * the view and calls reloadHost. Tapping a pass or a subscription opens its detail screen through
 * the PersonalZonePopUpActivity host.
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

public class PunchPassFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener,WebSocketManager.MessageListener, SubscriptionPunchAdapter.PunchClickListener {

    /**
     * Null until onCreateView fills it; onResult swaps in the parsed list when the server sends a
     * non-empty punchpasses value.
     */
    ArrayList<BBPZPunchPassObject> punchPasses;
    /**
     * Falls back to the saved list only when nothing is cached, then shows either the empty-state
     * text or a vertical list. rootView must already be inflated. A non-numeric business id makes
     * Integer.valueOf throw.
     */
    public void buildCategories(){
        if(punchPasses==null) {
            punchPasses = BadgeHelper.getSavedPunchPasses(Integer.valueOf(BizDataManager.currentBiz.getBizid()));
        }
        RecyclerView listBtnListPunchPasses = (RecyclerView) rootView.findViewById(R.id.listBtnListPunchPasses);
        if(punchPasses.size()==0){
            listBtnListPunchPasses.setVisibility(View.GONE);
            TextView noPunchPassesText = (TextView) rootView.findViewById(R.id.noPunchPassesText);
            noPunchPassesText.setVisibility(View.VISIBLE);
            noPunchPassesText.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            // A fresh adapter is set on each call, so a rebuild after a server reply replaces the
            // old rows.
            SubscriptionPunchAdapter di = new SubscriptionPunchAdapter(punchPasses, getLayoutInflater(), this);
            listBtnListPunchPasses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            listBtnListPunchPasses.setAdapter(di);
        }

    }

    @Override
    public void onResult(int id, String data)
    {
        // Only id 1008 is handled; other ids are ignored.
        switch (id){
            case 1008:

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject responseData = jsonObject.getJSONObject("responseData");

                    // If "punchpasses" is an empty string, the current list is kept.
                    if(!responseData.getString("punchpasses").equals("")){
                        // The value is read as text and parsed again as a JSON array, keyed by the
                        // numeric business id.
                        punchPasses = BadgeHelper.parsePunchPasses(new JSONArray(responseData.getString("punchpasses")), Integer.valueOf(BizDataManager.currentBiz.getBizid()));
                    }

                    buildCategories();
                    // reloadHost runs here on success and again in the JSONException branch, so it
                    // is called even when the reply cannot be parsed.
                    reloadHost();
                } catch (JSONException e) {
                    e.printStackTrace();
                    reloadHost();
                }
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_punch_passes, container, false);
        activity = (Activity) rootView.getContext();

        // When online, the server is asked only if the saved list is empty. When offline, the
        // saved list is shown, which may mean the empty-state text. In the branches that call
        // buildCategories, punchPasses is set first, so buildCategories does not reload it.
        if (AppUtils.isNetworkAvailable())
        {
            punchPasses = BadgeHelper.getSavedPunchPasses(Integer.valueOf(BizDataManager.currentBiz.getBizid()));
            if(punchPasses.size()==0){
                loadPunchPasses();
            } else{
                buildCategories();
            }
        }
        else {
            punchPasses = BadgeHelper.getSavedPunchPasses(Integer.valueOf(BizDataManager.currentBiz.getBizid()));
            buildCategories();
        }
        return rootView;
    }

    public void loadPunchPasses(){

        // openHostPage("") is called before the request goes out.
        openHostPage("");

        HashMap<String, String> postParams = new HashMap<String, String>();
        // All three last*id values are sent as "0"; 1008 is the request id that onResult matches
        // on the reply.
        postParams.put("lastmessageid", "0");
        postParams.put("lastpushid", "0");
        postParams.put("lastreminderid", "0");

        BadgeHelper.sendRequest(this, "punchpasses", postParams, 1008, false, PunchPassFragment.class.getSimpleName());
    }

    @Override
    public void onMessage(JSONObject message) {
        try {
            // Only serverRequest messages are handled. A responseCode of 1 forwards the
            // server_data text and the caller's requestCode to onResult; any other code shows a
            // communication error toast.
            if (message.getString("type").equals("serverRequest"))
            {
                JSONObject responseData=message.getJSONObject("server_data");
                if(responseData.getInt("responseCode") == 1)
                {
                    // onResult changes views, so it is posted to the UI thread; a JSON error
                    // inside the posted task is only logged.
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"),message.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity,(ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.comunication_error), "error");
                }

            }
        } catch (JSONException e) {
            // A malformed message shows the error toast, then tries to hide the dialog and go back
            // through the HomeActivity host; any exception from that attempt is ignored.
            AppUtils.showToast(activity,(ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.comunication_error), "error");
            try
            {
                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity) getActivity()).goBack(true);
            } catch (Exception e2) {

            }
            e.printStackTrace();
        }
    }

    /**
     * Opens the subscriptions module (modID "10") at level 2 with this subscription as parent. The
     * host activity must be a PersonalZonePopUpActivity, or the cast throws.
     */
    @Override
    public void onSubscriptionClick(BBPZSubscriptionObejct subscriptionObejct) {
        Bundle b = new Bundle();
        b.putString("biz_id", BizDataManager.currentBiz.getBizid());
        b.putString("modID", "10");
        b.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        b.putString("ms_level_no", "2");
        b.putString("md_parent", subscriptionObejct.getSubID());
        b.putString("ms_view_type", subscriptionObejct.getNextViewType());
        b.putString("subID",subscriptionObejct.getSubID());
        b.putSerializable("subscription",subscriptionObejct);
        b.putBoolean("fromPersonalZone",true);
        ((PersonalZonePopUpActivity)getActivity()).openFragment(b,false, true,true);
    }

    /**
     * Same navigation as for a subscription, but keyed by the pass id; it also passes the whole
     * cached list under punchPassArray.
     */
    @Override
    public void onPunchPassClick(BBPZPunchPassObject punchpassobject) {
        Bundle b = new Bundle();
        b.putString("biz_id", BizDataManager.currentBiz.getBizid());
        b.putString("modID", "10");
        b.putString("biz_mod_mod_name", getString(R.string.subscriptions));
        b.putString("ms_level_no", "2");
        b.putString("md_parent", punchpassobject.getPunchPassID());
        b.putString("ms_view_type", punchpassobject.getNextViewType());
        b.putString("passID",punchpassobject.getPunchPassID());
        b.putSerializable("punchPass",punchpassobject);
        b.putBoolean("fromPersonalZone",true);
        b.putSerializable("punchPassArray",punchPasses);
        ((PersonalZonePopUpActivity)getActivity()).openFragment(b,false, true, true);
    }
}
