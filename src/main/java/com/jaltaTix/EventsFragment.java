/*
 * Shows the business's featured meetings in a list, or a themed empty message when there are none.
 * onCreateView loads the cached meetings through ApiClient.loadMeetings. For a logged-in user with
 * an empty cache, or a launch from a push, it instead sends a meetings request. The reply reaches
 * onResult either directly or through onMessage, which forwards successful server requests to
 * onResult on the UI thread. onResult parses the featured array into meetings and calls
 * showEvents, which builds the adapter and styles the show-all button that closes the activity.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.ApiClient;
import app.forms.BadgeHelper;

import app.ui.MeetingListAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTMeetingObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, WebSocketManager.MessageListener {

    RecyclerView eventsList;
    ImageLoader dataHelper;
    ArrayList<PTMeetingObject> meetings = new ArrayList<>();
    MeetingListAdapter eventsAdapter = null;

    public EventsFragment()
    {
        super();
    }

    final int viewVariant=2;

    private void showEvents() {
        // An empty list hides the RecyclerView and shows the empty wrapper with menu_label_281 in
        // theme color2. Otherwise a new adapter is built on each call, replacing the previous one.
        if (meetings.size() == 0) {
            rootView.findViewById(R.id.emptyMessageWrapper).setVisibility(View.VISIBLE);
            eventsList.setVisibility(View.GONE);
            TextView emptyMessageText = rootView.findViewById(R.id.textEmptyMessage);
            emptyMessageText.setText(getResources().getString(R.string.menu_label_281));
            emptyMessageText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        } else {
            eventsAdapter = new MeetingListAdapter(activity, meetings, R.layout.event_selector, new MeetingSelectListener(this), new MeetingDetailListener(this));
            eventsList.setLayoutManager(new LinearLayoutManager(getContext()));
            eventsList.setAdapter(eventsAdapter);
        }
        // The show-all wrapper is only revealed for logged-in users; this method never hides it.
        if (AppUtils.isLoggedIn())
        {
            rootView.findViewById(R.id.showAllWrapper).setVisibility(View.VISIBLE);
        }
        TextView showDisabledButton = rootView.findViewById(R.id.btn_show_all);
        showDisabledButton.setText(getResources().getString(R.string.menu_label_292));
        showDisabledButton.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
        // The cast assumes the button background is a GradientDrawable. Its fill takes theme
        // color3, while the text uses the normalized color1.
        GradientDrawable shape = (GradientDrawable) showDisabledButton.getBackground();
        shape.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        showDisabledButton.setOnClickListener(new EventsCloseClickListener(this));
        ((HomeActivity) Objects.requireNonNull(getActivity())).hideProgressDialog();
    }

    private void requestMeetings() {
        // openHostPage runs before the request. reloadHost in onResult follows on both the success
        // path and the parse-failure path.
        openHostPage("");

        // The body carries lastmessageid, lastpushid and lastreminderid, each set to 0. Request
        // code 1002 is the value onResult matches on.
        HashMap<String, String> PostData = new HashMap<>();

        PostData.put("lastmessageid", "0");

        PostData.put("lastpushid", "0");

        PostData.put("lastreminderid", "0");

        BadgeHelper.sendRequest(this, "meetings", PostData, 1002, false, EventsFragment.class.getSimpleName());
    }

    @Override
    public void onResult(int requestId, String jsonResponse) {
        // Only request code 1002 is handled; any other code is ignored.
        if (requestId == 1002) {
            JSONObject resp = null;

            try {
                // The meetings value is a JSON string nested inside responseData, so it is parsed
                // a second time before its featured array is read.
                resp = (new JSONObject(jsonResponse)).getJSONObject("responseData");

                meetings = ApiClient.parseMeetings((new JSONObject(resp.getString("meetings"))).getJSONArray("featured"));

                showEvents();

                reloadHost();
            } catch (JSONException e) {
                e.printStackTrace();

                reloadHost();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared base-fragment fields (rootView, activity, helper and bizNumMod) are set here,
        // before showEvents reads rootView and activity.
        super.onCreateView(inflater, container, savedInstanceState);

        View frameView = inflater.inflate(R.layout.frame_events, container, false);
        this.rootView = frameView;

        activity = (Activity) frameView.getContext();
        this.layoutInflater = inflater;
        helper = new DbHelper(activity);
        dataHelper = new ImageLoader(activity);
        bizNumMod = AppConfig.JsonUtils.defaultBizNumMod;

        this.applyTheme(false);
        eventsList = frameView.findViewById(R.id.listBtnList);
        if (AppUtils.isLoggedIn()) {
            readArguments();
            meetings = ApiClient.loadMeetings(BizDataManager.currentBiz.getBizid(), true);
            // fromPush is checked after readArguments runs. A value of "1" forces a fresh request
            // even when cached meetings exist.
            if (meetings.size() == 0 || (this.fromPush!=null && this.fromPush.equals("1"))) {
                requestMeetings();
            } else {
                showEvents();
            }
        } else {
            // Guests see only the cached list, and no request is sent for them.
            meetings = ApiClient.loadMeetings(BizDataManager.currentBiz.getBizid(), true);
            showEvents();
        }
        return frameView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A personalZoneRequestCode of 1 redraws the list once. The code is then reset to 0, so
        // later resumes skip the redraw.
        if (((HomeActivity)getActivity()).personalZoneRequestCode == 1) {
            showEvents();

            ((HomeActivity)getActivity()).personalZoneRequestCode = 0;
        }
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        try {
            // Only serverRequest messages are acted on. A responseCode other than 1 shows a
            // communication-error toast.
            if (jsonObject.getString("type").equals("serverRequest")) {
                if (jsonObject.getJSONObject("server_data").getInt("responseCode") == 1) {
                    // onResult touches views, so it is posted to the UI thread. The request code
                    // comes from the caller object, and the server_data string is passed as the
                    // response.
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(jsonObject.getJSONObject("caller").getInt("requestCode"), jsonObject.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            AppUtils.showToast(activity, (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error),  "error");

            // After the toast for a malformed message, the host's progress dialog is hidden and
            // goBack(true) runs. Any exception there, such as from a detached activity, is
            // swallowed.
            try {
                ((HomeActivity)getActivity()).hideProgressDialog();

                ((HomeActivity)getActivity()).goBack(true);
            }
            catch (Exception e1)
            {

            }

            e.printStackTrace();
        }
    }
}
