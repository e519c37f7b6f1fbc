/*
 * Shows the chat with one customer and keeps it in step with the server. Messages live in
 * PhoneParamBuilder's store: replies to POSTs on get_chat.php are saved there, and refreshMessages
 * rebuilds the list from it. onCreateView reads the customer, asks for the whole chat with
 * PICK_IMAGE_REQUEST, records the stored last message id and posts the refresh task. On what 1,
 * MessageHandler rebuilds the list when that id has moved and asks for newer messages with
 * CAPTURE_REQUEST. Every reply comes back through onResult, split by request code, and isChatOpen
 * with the "chat_cust_id" preference marks the chat open between resume and pause.
 */
package com.lormeDex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import app.forms.PhoneParamBuilder;
import app.ui.MessagesAdapter;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.MessagesData;
import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import AppConfig.JsonUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatFragment extends AbstractFormFragment implements View.OnClickListener, HttpRequestTask.HttpResponseListener {

    /**
     * Holds the fragment through a WeakReference so a queued message does not keep it reachable;
     * once it is gone, get() is null and the message is dropped without even the super call.
     */
    static class MessageHandler extends Handler { // Subclass of Handler

        // Create an instance with a weak reference of ChatFragment instance
        private final WeakReference<ChatFragment> efWeak;

        // Registration of ChatFragment instance
        public MessageHandler(ChatFragment parent) {
            efWeak = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message message) { // handleMessage of handler on current UI

            // If the reference is not null
            ChatFragment chatFragment = efWeak.get();
            if (chatFragment != null) {
                // what 1 is the poll tick; the list is rebuilt only when the stored last message
                // id has changed, then the server is asked for the messages after it.
                if (message.what == 1) {
                    // Relies on the fragment still being attached to a MyApp activity.
                    String myId = ((MyApp) chatFragment.getActivity()).appData.getSku();
                    String currId = PhoneParamBuilder.getLastMessageId(myId, chatFragment.customer.getTitle());
                    if (!currId.equals(chatFragment.lastMessageId)) {
                        chatFragment.refreshMessages();
                        chatFragment.lastMessageId = currId;
                    }
                    chatFragment.sendMessage("", CAPTURE_REQUEST, false);
                }
                super.handleMessage(message);
            }
        }
    }

    /**
     * Static, so it is shared by every instance; set in onCreateView and onResume, cleared in onPause.
     */
    public static boolean isChatOpen;
    ListView chatList;
    final MessageHandler messageHandler;
    RecordItem customer;

    /**
     * Baseline for the tick's comparison; sendMessage, onCreateView, the tick and a full-load
     * reply all reset it to the stored id, so after the list is rebuilt there the next tick sees
     * no change.
     */
    String lastMessageId = "0";
    /**
     * Null until refreshMessages first runs; onClick and onResult use null to tell whether the
     * list exists yet.
     */
    List<MessagesData> messages = null;
    MessagesAdapter chatAdapter = null;

    /**
     * Runs of refreshTask are posted with delay 0 in onCreateView and onResume and removed in
     * onPause.
     */
    Handler refreshHandler;
    Runnable refreshTask;

    /**
     * Rebuilds the whole list from stored messages with a fresh adapter on every call, then
     * registers a pre-draw listener for scrolling to the last row and a scroll listener. Needs
     * customer and chatList, so it can only run after onCreateView.
     */
    private void refreshMessages() {
        // load messages
        String id = ((MyApp) getActivity()).appData.getSku();
        messages = PhoneParamBuilder.getMessages(id, customer.getTitle());

        MessagesData customerMessage = PhoneParamBuilder.getHeaderMessage(customer.getTitle());

        // The header row goes first only when the count exceeds the page size: count 30 with page
        // size 20 puts it at index 0, while count 20 leaves it out.
        if (PhoneParamBuilder.messageCount > PhoneParamBuilder.pageSize) {
            messages.add(0, customerMessage);
        }

        chatAdapter = new MessagesAdapter(getActivity(), messages, ((MyApp) getActivity()).appData.getSku());
        chatList.setAdapter(chatAdapter);
        chatList.getViewTreeObserver().addOnPreDrawListener(new ScrollToLastPreDrawListener(this));
        chatList.setOnScrollListener(new ScrollPositionListener(this));
    }

    /**
     * Fills the toolbar for this customer: the category as label and a 30 by 30 avatar loaded from
     * <base>/cust_pic/<code>/<trimmed name> as resolved by AppUtils, cached under
     * customers/<code>, with R.drawable.avatar as fallback.
     */
    public void submitForm() {

        ImageLoader loader = new ImageLoader(getActivity());
        ((MyApp) getActivity()).toolbarLabelInner.setText(customer.getCategory());

        String baseUrl = AppUtils.getPreference("paptapUrl", getContext());
        String url = String.format("%s/cust_pic/%s/%s", baseUrl, customer.getCode(), customer.getName().trim());
        String urlServerObj = AppUtils.resolveImageUrl(url, customer.getName().trim());

        ((MyApp) getActivity()).smallIcon.setTag(urlServerObj);
        // A failed load is only printed, so the progress hide below still runs.
        try {
            loader.loadImage(urlServerObj, getActivity(), ((MyApp) getActivity()).smallIcon, String.format("customers/%s", customer.getCode()), 30, 30, R.drawable.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // hide loader
        ((MyApp) getActivity()).hideProgress();
    }

    /**
     * Handlers and the refresh task exist before any view does, so onCreateView and onResume can
     * post at once.
     */
    public ChatFragment() {
        messageHandler = new MessageHandler(this);
        refreshHandler = new Handler();
        refreshTask = new RefreshTicker(this);
    }

    /**
     * The base class handles the click first; only the send button is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_send) {

            AppUtils.hideKeyboard(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), v.getWindowToken());

            EditText textBox = (EditText) rootView.findViewById(R.id.textBox);
            String text = textBox.getText().toString();
            // Empty text stops here, after the keyboard is already hidden and before the box is
            // cleared.
            if (AppUtils.isEmpty(text)) {
                return;
            }
            textBox.setText("");
            MessagesData message = PhoneParamBuilder.createMessage(text, customer.getTitle(), "1", ((MyApp) getActivity()).appData.getName());
            // Once the list is loaded, the message is added locally before the request, so it
            // shows at once and the list jumps to the last row.
            if (messages != null && chatAdapter != null) {
                messages.add(message);
                chatAdapter.notifyDataSetChanged();
                // getCount() - 1 is the row just appended; with 12 rows it selects index 11.
                chatList.setSelection(chatAdapter.getCount() - 1);
            }
            // openChat true adds from_chat 1 to this request, unlike the poll.
            sendMessage(text, CAPTURE_REQUEST, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_chat_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        isChatOpen = true;

        // Every other method reads customer, so the fragment must be created with a
        // "customer_data" argument.
        customer = (RecordItem) getArguments().getSerializable("customer_data");

        ((MyApp) getActivity()).setHeaderMode(false, true);

        // hide bottom bar
        ((MyApp) getActivity()).hideBottomBar();

        // remove prog bar
        ((MyApp) getActivity()).hideProgress();

        submitForm();

        applySpaceFromSettings();

        getActivity().findViewById(R.id.fab).setVisibility(View.GONE); // hide fab
        chatList = (ListView) rootView.findViewById(R.id.listBtnList);


        // open chat directly
        sendMessage("", PICK_IMAGE_REQUEST, true); // load all

        String myId = ((MyApp) getActivity()).appData.getSku();
        // sendMessage already set this; reading it again fixes the baseline the first tick
        // compares against.
        lastMessageId = PhoneParamBuilder.getLastMessageId(myId, customer.getTitle());

        refreshHandler.postDelayed(refreshTask, 0);

        // Records which customer's chat is open; onPause writes an empty value.
        AppUtils.savePreference("chat_cust_id", customer.getTitle(), getContext());

        // These write into the theme of the static BizDataManager.currentBiz, so anything else
        // reading that theme sees these colors too.
        BizDataManager.currentBiz.getThemeObject().getTarget().setColor1("#ffffff");
        BizDataManager.currentBiz.getThemeObject().getTarget().setColor2("#302f2f");
        BizDataManager.currentBiz.getThemeObject().getTarget().setColor3(AppUtils.getPreference("appManagerColor"));
        BizDataManager.currentBiz.getThemeObject().getTarget().setColor4("#ececec");

        View btnOk = rootView.findViewById(R.id.bt_send);
        btnOk.setOnClickListener(this);
        ImageView btnOkIcon = (ImageView) rootView.findViewById(R.id.bt_send);
        AppUtils.tintImage(btnOkIcon, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));

        EditText searchBox = (EditText) rootView.findViewById(R.id.textBox);
        // Requires the text box background to be a LayerDrawable whose itemBorder layer is a
        // GradientDrawable; that border then gets a 4 px stroke in the manager color.
        GradientDrawable shape = (GradientDrawable) ((LayerDrawable) searchBox.getBackground()).findDrawableByLayerId(R.id.itemBorder);
        shape.setStroke(4, Color.parseColor(AppUtils.getPreference("appManagerColor")));

        return rootView;
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // The title goes back to the chat label only when the customer is not selected; header and
        // bottom bar are restored either way, undoing onCreateView.
        if (!customer.isSelected()) {
            ((MyApp) getActivity()).setTitle(getResources().getString(R.string.chat));
        }
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).showBottomBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops pending refresh runs; with the flag and preference cleared, the chat no longer
        // counts as open.
        refreshHandler.removeCallbacks(refreshTask);
        AppUtils.savePreference("chat_cust_id", "", getContext());
        isChatOpen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isChatOpen = true;
        AppUtils.savePreference("chat_cust_id", customer.getTitle(), getContext());
        refreshHandler.postDelayed(refreshTask, 0);
    }

    /**
     * Re-reads the stored last id, then, when online, shows progress and posts business id,
     * customer id, last id, the message, direction 1 and, for openChat, from_chat 1. The reply
     * reaches onResult with reqCode; offline, a toast is shown and nothing is sent, and a failure
     * while building only hides progress.
     */
    private void sendMessage(String text, int reqCode, boolean openChat) {
        String myId = ((MyApp) getActivity()).appData.getSku();
        lastMessageId = PhoneParamBuilder.getLastMessageId(myId, customer.getTitle());

        if (AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");

            // get messages
            try {
                JSONObject params = new JSONObject();
                params.put("bizid", ((MyApp) getActivity()).appData.getSku());
                params.put("custid", customer.getTitle());
                params.put("lastid", lastMessageId);
                // Null becomes empty, since URLEncoder.encode needs a string; "hi there" then
                // encodes to "hi+there".
                text = (text == null) ? "" : text;
                String encodedMessage = URLEncoder.encode(text, "utf-8");
                params.put("message", encodedMessage);
                params.put("direction", "1");
                if (openChat) {
                    params.put("from_chat", 1);
                }
                String postData = JsonUtils.toRequestString(params, true);

                String baseUrl = AppUtils.getPreference("paptapUrl", getContext());
                String url = String.format("%s/api/get_chat.php?1=1", baseUrl);

                new HttpRequestTask(reqCode, this, getContext()).execute(new String[]{url, null, postData});
            } catch (Exception e) {
                ((MyApp) getActivity()).hideProgress();
            }
        } else {
            ViewGroup group = (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id);
            String errorStr = getResources().getString(R.string.no_internet);
            AppUtils.showToast(getActivity(), group, errorStr, "error");
        }
    }

    /**
     * The error, full-load and poll cases are checked one after another as separate ifs.
     */
    @Override
    public void onResult(int reqCode, String result) {

        // notify no network
        if (reqCode == ERROR_REQUEST_CODE) {
            ViewGroup group = (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id);
            String errorStr = getResources().getString(R.string.comunication_error);
            AppUtils.showToast(getActivity(), group, errorStr, "error");
            ((MyApp) getActivity()).hideProgress();
        }

        if (reqCode == PICK_IMAGE_REQUEST) { // new chat, dont wait for newer'

            // An empty reply skips parsing and shows what is already stored.
            if (result.equals("")) {
                refreshMessages();
                ((MyApp) getActivity()).hideProgress(); // hide spinner
            } else {
                try {
                    JSONObject response = new JSONObject(result); // Converting to JSON Format

                    JSONArray customerData = response.getJSONArray("rows");
                    // Only the first row is read; an empty "rows" array throws into the catch,
                    // which prints the trace and builds the list from stored messages.
                    JSONObject chat = (JSONObject) customerData.get(0);

                    JSONArray chatData = chat.getJSONArray("chat_data");

                    String myId = ((MyApp) getActivity()).appData.getSku();
                    PhoneParamBuilder.saveMessages(myId, chatData);

                    // now we got messages - get new id
                    myId = ((MyApp) getActivity()).appData.getSku();
                    // Re-read after saving, so the next tick finds no change and does not rebuild
                    // the list a second time.
                    lastMessageId = PhoneParamBuilder.getLastMessageId(myId, customer.getTitle());

                    refreshMessages();
                    ((MyApp) getActivity()).hideProgress(); // hide spinner
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad reply rebuilds only when no list exists yet, so an existing list stays
                    // as it is.
                    if (messages == null) {
                        refreshMessages();
                    }
                    ((MyApp) getActivity()).hideProgress(); // hide spinner
                }
            }
        }

        // Stores newer messages; the next poll tick redraws the list when the stored last id moved.
        if (reqCode == CAPTURE_REQUEST) { // want newer messages

            if (!result.equals("")) {
                try {
                    JSONObject response = new JSONObject(result); // Converting to JSON Format

                    JSONArray customerData = response.getJSONArray("rows");
                    JSONObject chat = (JSONObject) customerData.get(0);

                    JSONArray chatData = chat.getJSONArray("chat_data");

                    String myId = ((MyApp) getActivity()).appData.getSku();
                    PhoneParamBuilder.saveMessages(myId, chatData);

                    ((MyApp) getActivity()).hideProgress(); // hide spinner
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((MyApp) getActivity()).hideProgress(); // hide spinner
            }
        }
    }

}
