package app.forms;

import com.biz.dataManagement.MessagesData;
import com.global.PaptapApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;
import io.objectbox.Box;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat between a business and a customer: the messages kept in the store (MessagesData) and
 * the requests that fetch (662) and send (663) them. Direction "1" is a message of the member
 * (customer), "0" one of the business. The paging state is shared by the chat screens.
 */
public class PhoneParamBuilder {

    /** Messages shown so far by the admin chat's "load more" paging, and how many are stored. */
    public static long offset = 0;
    public static long total = 0;
    /** Signature of the customer chat's stored history when it was last shown. */
    public static String lastHistory = "";
    /** Customer chat: stored messages and how many are shown. */
    public static int totalMessages = 0;
    public static int messagesLimit = 20;
    /** Admin chat: stored messages and the page size. */
    public static int messageCount = 0;
    public static int pageSize = 20;

    private static String apiUrl(String path) {
        return String.format("%s/api%s/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), path);
    }

    /**
     * Messages newer than lastId of the chat (662; responseData "rows").
     */
    public static void fetchMessages(HttpRequestTask.HttpResponseListener listener, String lastId, String bizId, String custId, boolean showProgress, boolean firstLoad, boolean isSocket, String callerName) {
        String url = apiUrl(String.format("customer/getChatMessages?bizid=%s&cust_id=%s&last_id=%s", bizId, custId, lastId));
        if (isSocket) {
            WebSocketManager.request(url, callerName, 662, listener, bizId);
        } else {
            new HttpRequestTask(662, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    /**
     * Sends a customer's message (663; responseData "rows" holds the stored message). text must be
     * URL-encoded already.
     */
    public static void sendMessage(HttpRequestTask.HttpResponseListener listener, String bizId, String custId, String text, boolean showProgress, boolean firstLoad, boolean isSocket, String callerName) {
        String url = apiUrl(String.format("customer/sendChatMessage?bizid=%s&cust_id=%s&message=%s", bizId, custId, text));
        if (isSocket) {
            WebSocketManager.request(url, callerName, 663, listener, bizId);
        } else {
            new HttpRequestTask(663, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    /**
     * The phone parameter of the push-data request: the device's country code.
     */
    public static String getPhoneCode(String bizId, String countryCode) {
        return countryCode;
    }

    private static MessagesData parseMessage(String bizId, String custId, JSONObject row) throws JSONException {
        MessagesData message = new MessagesData();
        message.setId(row.getLong("message_id"));
        message.setBizId(bizId);
        message.setCustomerId(row.optString("cust_id", custId));
        message.setDirection(row.optString("direction", "1"));
        message.setText(row.optString("text", ""));
        message.setTimeStamp(row.optLong("timestamp", 0));
        message.setTimestampText(row.optString("time_text", ""));
        message.setImageUrl(row.optString("img", ""));
        message.setCustomerPic(row.optString("cust_pic", ""));
        message.setNewMessage(row.optString("new", "0").equals("1"));
        return message;
    }

    /**
     * Stores the rows of a chat reply (a message with a known id is replaced).
     */
    public static void saveMessages(String bizId, JSONArray rows, String custId) {
        Box<MessagesData> box = PaptapApplication.getBoxStore().boxFor(MessagesData.class);
        for (int i = 0; i < rows.length(); i++) {
            try {
                box.put(parseMessage(bizId, custId, rows.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveMessages(String bizId, JSONArray rows) {
        saveMessages(bizId, rows, "");
    }

    private static ArrayList<MessagesData> stored(String bizId, String custId) {
        ArrayList<MessagesData> messages = new ArrayList<>();
        for (MessagesData message : PaptapApplication.getBoxStore().boxFor(MessagesData.class).getAll()) {
            if (bizId.equals(message.getBizId()) && (custId == null || custId.equals(message.getCustomerId()))) {
                messages.add(message);
            }
        }
        Collections.sort(messages, (a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
        return messages;
    }

    /**
     * The last messagesLimit (customer) or pageSize (admin) messages of the chat, oldest first.
     */
    public static List<MessagesData> getMessages(String bizId, String custId) {
        ArrayList<MessagesData> messages = stored(bizId, custId);
        totalMessages = messages.size();
        messageCount = messages.size();
        total = messages.size();
        offset = Math.min(pageSize, total);
        int shown = Math.min(messages.size(), Math.max(messagesLimit, pageSize));
        return new ArrayList<>(messages.subList(messages.size() - shown, messages.size()));
    }

    /**
     * The last offset messages of the business's chat (the "load more" paging).
     */
    public static List<MessagesData> loadMessages(String bizId, long fromId) {
        ArrayList<MessagesData> messages = stored(bizId, null);
        total = messages.size();
        int shown = (int) Math.min(messages.size(), offset);
        return new ArrayList<>(messages.subList(messages.size() - shown, messages.size()));
    }

    /**
     * The "load more" row (id -99) shown above the loaded messages.
     */
    public static MessagesData getLoadMoreItem(long fromId) {
        MessagesData item = new MessagesData();
        item.setId(-99);
        item.setText("");
        item.setDirection("0");
        item.setTimestampText("");
        item.setNewMessage(false);
        return item;
    }

    /**
     * The admin chat's header row ("load more" above a customer's messages).
     */
    public static MessagesData getHeaderMessage(String custId) {
        MessagesData item = getLoadMoreItem(0);
        item.setCustomerId(custId);
        return item;
    }

    /**
     * A message written on this device, shown before the server has stored it.
     */
    public static MessagesData createMessage(String text, String custId, String direction, String senderName) {
        MessagesData message = new MessagesData();
        message.setId(System.currentTimeMillis());
        message.setCustomerId(custId);
        message.setDirection(direction);
        message.setText(text);
        message.setTimeStamp(System.currentTimeMillis() / 1000L);
        message.setTimestampText(senderName);
        message.setNewMessage(false);
        return message;
    }

    public static String getLastMessageId(String bizId, String custId) {
        long last = 0;
        for (MessagesData message : stored(bizId, custId)) {
            if (message.getId() > last) {
                last = message.getId();
            }
        }
        return String.valueOf(last);
    }

    /**
     * Count and last id of the stored chat; with remember it also becomes lastHistory.
     */
    public static String getHistorySignature(String bizId, String custId, boolean remember) {
        String signature = String.format("%s_%s", stored(bizId, custId).size(), getLastMessageId(bizId, custId));
        if (remember) {
            lastHistory = signature;
        }
        return signature;
    }
}
