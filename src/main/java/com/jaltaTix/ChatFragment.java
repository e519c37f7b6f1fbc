/*
 * Runs the chat screen for one customer conversation with the current business, showing messages
 * read from local storage and keeping them up to date. Creating the view reads arguments, fetches
 * the first batch from the server, starts the chat service and posts a poll task on uiHandler.
 * Server replies come through onMessage, which calls onResult on the UI thread. onResult saves the
 * returned rows locally, and refreshMessages then rebuilds the list from storage. buildCategories
 * adds a sent message to the list at once and posts it to the server.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import app.forms.BizDataHelper;
import app.forms.PhoneParamBuilder;
import app.ui.MessagesAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.MessagesData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment  extends BaseFragment3 implements HttpRequestTask.HttpResponseListener {

    /**
     * Static, so it is shared by every instance; it is set true when a view is created and false
     * in onPause.
     */
    public static boolean active = false;

    final ChatHandler handler3 = new ChatHandler(this);
    NestedScrollView scrollView;
    ListView listView;
    ArrayList<HashMap<String, Object>> messageItems = new ArrayList<>();

    List<MessagesData> messages = null;
    MessagesAdapter adapter = null;

    /**
     * Holds the fragment only through a weak reference, so queued messages do not keep a closed
     * fragment alive. Once the fragment is collected, every message is ignored.
     */
    static class ChatHandler extends Handler {

        private final WeakReference<ChatFragment> ref;

        public ChatHandler(ChatFragment chatFrag) {
            ref = new WeakReference<>(chatFrag);
        }

        @Override
        public void handleMessage(Message msg) {

            ChatFragment modFrag = ref.get();

            if (modFrag != null) {

                // Code 0 is the failure path: it toasts the inherited errorText, hides the
                // progress dialog and leaves the screen.
                if (msg.what == 0) {
                    AppUtils.showToast(modFrag.activity, modFrag.activity.findViewById(R.id.custom_toast_layout_id), modFrag.errorText, "error");
                    ((HomeActivity) modFrag.getActivity()).hideProgressDialog();
                    ((HomeActivity) modFrag.getActivity()).goBack(true);
                }

                if (msg.what == 2) {

                    // Reload the list only when the stored history has changed
                    String history = PhoneParamBuilder.getHistorySignature(BizDataManager.currentBiz.getBizid(), modFrag.custId, false);
                    // lastHistory is static and is updated only after a refresh. A later code-2
                    // message with the same signature therefore skips the rebuild.
                    if (!history.equals(PhoneParamBuilder.lastHistory)) {
                        modFrag.refreshMessages();
                        PhoneParamBuilder.lastHistory = history;
                    }
                }
                super.handleMessage(msg);
            }
        }
    }

    Handler uiHandler = new Handler();

    /**
     * Reads from local storage, not the network, so it shows whatever the last saveMessages call
     * stored. It builds a new adapter on each call and hides the progress dialog, so listView must
     * already be set by initChat.
     */
    private void refreshMessages() {

        messages = PhoneParamBuilder.getMessages(BizDataManager.currentBiz.getBizid(), custId);
        // Placeholder row shown on top when more messages exist than the loaded limit
        MessagesData MD3 = new MessagesData();
        // The id -99 keeps this row apart from the id 0 that buildCategories gives to freshly sent
        // messages.
        MD3.setId(-99);
        MD3.setText("");
        MD3.setDirection("0");
        MD3.setTimestampText("");
        MD3.setNewMessage(false);
        MD3.setCustomerId(custId);
        // With 35 stored messages and a limit of 20 the placeholder goes in at index 0. With
        // exactly 20 it is left out.
        if( PhoneParamBuilder.totalMessages > PhoneParamBuilder.messagesLimit ) {
            messages.add(0, MD3);
        }

        adapter =  new MessagesAdapter(activity, messages, BizDataManager.currentBiz.getBizid());

        listView.setAdapter(adapter);
        listView.getViewTreeObserver().addOnPreDrawListener(new CountReadyPreDrawListener(this));

        if ( adapter.getCount() > 0 ) {
            // Jumps to the newest row. With 21 rows, for example, position 20 is selected.
            listView.setSelection(adapter.getCount() - 1);
        }

        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * Called from onCreateView only when a connection exists, and after readArguments has set
     * custId and modName.
     */
    private void initChat() {

        setHeaderTitle(modName);
        listView = (ListView) rootView.findViewById(R.id.listBtnList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        }

        if(custId==null){
            // With no customer passed in, the chat opens for the app's own customer id.
            custId = AppConfig.JsonUtils.customerId;
        }

        AppUtils.savePreference("chat_cust_id", custId, activity);
        // Set before the first fetch because refreshMessages compares totalMessages against this
        // limit.
        PhoneParamBuilder.messagesLimit=20;
        // A start id of "0" asks for messages from the beginning rather than after a stored id.
        PhoneParamBuilder.fetchMessages(this, "0", BizDataManager.currentBiz.getBizid(), custId, true, true, false, ChatFragment.class.getSimpleName());
        activity.startService(new android.content.Intent(activity, com.global.ChatService.class));

        try {
            uiHandler.postDelayed(pollTask, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same Runnable instance is posted and removed, which is what lets removeCallbacks in
     * onPause cancel it.
     */
    Runnable pollTask = new RepeatingTask(this);

    /**
     * Sends the text typed in the box. Empty text returns without clearing the box. The box is
     * cleared before the network check, and with no connection only a toast is shown.
     */
    public void buildCategories() {

        final EditText textTb = getActivity().findViewById(R.id.textBox);

        String T_message = textTb.getText().toString();
        if (AppUtils.isEmpty(T_message)) {
            return;
        }
        textTb.setText("");

        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            return;
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        // The timestamp is always UTC in the form yyyy-MM-dd HH:mm:ss, whatever the device's time
        // zone.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = df.format(new Date());
        String utcTime = String.format("%s", formattedDate);

        String messageType = "0";
        // Direction "1" marks a message written by an admin of the business, and "0" one written
        // by a customer.
        if( BizDataManager.currentBiz.getIsAdmin() ) messageType = "1";
        MessagesData MD = new MessagesData();

        final String nickname = BizDataHelper.getNickname(BizDataManager.currentBiz.getBizid(), AppConfig.JsonUtils.customerId);
        // Id 0 marks a row created on the device that has not yet come back from the server.
        MD.setId(0);
        MD.setText(T_message);
        MD.setDirection(messageType);
        MD.setTimestampText(utcTime);
        MD.setNewMessage(false);
        MD.setCustomerId(custId);
        MD.setNickname(nickname);
        // The row is shown only when the list has already been loaded. The message is still sent
        // either way.
        if (messages != null && adapter != null) {
            messages.add(MD);
            adapter.notifyDataSetChanged();
        }
        scrollView.fullScroll(View.FOCUS_DOWN);

        try {
            // The text is URL-encoded as UTF-8, so "hi there" goes out as "hi+there".
            PhoneParamBuilder.sendMessage(this,BizDataManager.currentBiz.getBizid(),custId, URLEncoder.encode(T_message,"UTF-8"), true,true,false,this.getClass().getSimpleName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Computes the history signature with the flag true and discards the result. It then fetches
     * only messages newer than the last stored id for this custId.
     */
    public void fetchHistory() {

        PhoneParamBuilder.getHistorySignature(BizDataManager.currentBiz.getBizid(),custId, true);
        // Fetches from the last stored message id, using the custId of the viewed chat.
        PhoneParamBuilder.fetchMessages(this, PhoneParamBuilder.getLastMessageId(BizDataManager.currentBiz.getBizid(),custId), BizDataManager.currentBiz.getBizid(), custId, false, false, false,ChatFragment.class.getSimpleName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Resize mode keeps the input box visible above the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.frame_chat, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        // Looked up in the activity's layout, not in rootView, because the scroll container
        // belongs to the host screen.
        scrollView = getActivity().findViewById(R.id.mainLayout);

        // A result of 0 means no connection: the chat is not set up and the screen goes back.
        if (checkInternetConnection()!= 0) {
            readArguments();
            initChat();
        } else {
            ((HomeActivity) getActivity()).goBack(true);
        }

        active = true;

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;

        // For layout type "1", onResume hides the menu layouts and onPause restores them.
        if (((HomeActivity) getActivity()).layoutType.equals("1")) {
            showMenuLayouts();
        }
        getActivity().findViewById(R.id.messagetype).setVisibility(View.GONE);
        // Stops polling while the screen is not visible. onResume posts the task again.
        uiHandler.removeCallbacks(pollTask);
    }

    @Override
    public void onResume() {

        super.onResume();
        applyTheme(false);

        if (((HomeActivity) getActivity()).layoutType.equals("1")) {
            hideMenuLayouts();
        }

        ViewGroup Bcontainer = getActivity().findViewById(R.id.actionButtonContainer);
        Bcontainer.setVisibility(View.GONE);

        getActivity().findViewById(R.id.messagetype).setVisibility(View.VISIBLE);

        uiHandler.postDelayed(pollTask, 0);

    }

    @Override
    public void onResult(int requestCode, String response) {

        // Codes 662 and 663 store rows the same way but fail differently: 662 reloads the host,
        // while 663 hides the progress dialog and goes back. In both, refreshMessages still runs
        // afterwards, even on an empty or failed reply.
        if (requestCode == 662) {
            if (!response.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    JSONObject assignedObj = jObject.getJSONObject("responseData");
                    // The expected reply shape is {"responseData":{"rows":[...]}}.
                    JSONArray data = assignedObj.getJSONArray("rows");
                    PhoneParamBuilder.saveMessages(BizDataManager.currentBiz.getBizid(), data, custId);
                } catch (Exception e) {
                    AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
                    reloadHost();
                    e.printStackTrace();
                }
            }
            refreshMessages();
        }

        if (requestCode == 663) {
            if (!response.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    JSONObject assignedObj = jObject.getJSONObject("responseData");
                    JSONArray data = assignedObj.getJSONArray("rows");
                    PhoneParamBuilder.saveMessages(BizDataManager.currentBiz.getBizid(), data, custId);
                } catch (Exception e) {
                    AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
                    ((HomeActivity) getActivity()).hideProgressDialog();
                    ((HomeActivity) getActivity()).goBack(true);
                    e.printStackTrace();
                }
            }
            refreshMessages();
        }

    }

    @Override
    public void onMessage(final JSONObject message) {

        try {

            // Only "serverRequest" messages are handled. A responseCode of 1 is success, and any
            // other value shows a communication error.
            String type = message.getString("type");

            if (type.equals("serverRequest")) {
                JSONObject serverData = message.getJSONObject("server_data");
                int responseCode = serverData.getInt("responseCode");
                if (responseCode == 1) {
                    // onResult touches views, so it is run on the UI thread. It receives the whole
                    // server_data string and routes on the caller's requestCode.
                    activity.runOnUiThread(() -> {
                        int callerRequestCode = 0;
                        try {
                            callerRequestCode = message.getJSONObject("caller").getInt("requestCode");
                            onResult(callerRequestCode, message.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
