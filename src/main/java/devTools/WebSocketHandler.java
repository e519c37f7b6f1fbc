/*
 * WebSocket client that WebSocketManager.connect creates and stores in the shared static client
 * field. On open it sends a handshake identifying the customer and this app client. Each incoming
 * text is parsed as JSON and dispatched on its "type" field. Data pushes go to the matching parser
 * or store, mostly for BizDataManager.currentBiz. Chat messages go to registered ChatFragment
 * listeners or to HomeActivity. serverRequest replies go to the listener named in caller, and
 * every other type goes to activeListener. Listener lookups use the static listeners map and
 * activeListener that WebSocketManager.register and unregister maintain.
 */
package devTools;

import android.util.Log;

import app.forms.ApiClient;
import app.forms.BadgeHelper;
import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.DocumentStore;
import app.forms.PushNotificationHelper;
import app.forms.WishListUtils;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.jaltaTix.ChatFragment;
import com.jaltaTix.HomeActivity;
import com.global.PaptapApplication;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An internal class that extends the websocket client
 *
 * This class handles different messages incoming from the server
 *
 */
class WebSocketHandler extends WebSocketClient{
    final WebSocketManager manager;

    public WebSocketHandler(WebSocketManager manager, URI serverUri) {
        super(serverUri);
        this.manager = manager;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Log.i("Websocket", "Opened" );
        // A client replaced by a later connect while it was still opening closes itself.
        if (WebSocketManager.client != this) {
            close();
            return;
        }
        // The handshake data is "<customer_server_id>_<clientId>", the same payload
        // WebSocketManager.sendHandShake builds.
        JSONObject hand = new JSONObject();
        try {
            hand.put("type", "handShake");
            hand.put("data", String.format("%s_%s",AppUtils.getPreference("customer_server_id"),AppConfig.JsonUtils.getClientId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(hand.toString());
    }

    @Override
    public void onMessage(String message) {
        Log.i("Websocket", "onMessage " + message);
        // Starts as an empty object, so an unparseable message makes getString("type") throw below
        // and nothing is dispatched.
        JSONObject serverMsg = new JSONObject();
        try {
            serverMsg = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }try {
            String type = serverMsg.getString("type");
            switch (type) {
                // A "forgot" message resends the handshake through WebSocketManager.sendHandShake,
                // which writes on the shared client.
                case "forgot":
                    WebSocketManager.sendHandShake();
                    break;

                case "clientWishlistData":
                    JSONArray wish = serverMsg.getJSONArray("data");
                    WishListUtils.parseWishList(wish);
                    break;
                case "clientBookingData":
                    // Here "data" holds JSON text that is parsed again, and only its "featured"
                    // array is used.
                    JSONObject mainObj = new JSONObject(serverMsg.getString("data"));
                    JSONArray featured = mainObj.getJSONArray("featured");

                    ApiClient.parseBookings(featured);
                    break;

                case "clientPushData":
                    mainObj = new JSONObject(serverMsg.getString("data"));
                    featured = mainObj.getJSONArray("featured");
                    // Every case that reads currentBiz or currentCustomer needs it to be set.
                    // Otherwise the exception is caught and printed, and the message is dropped.
                    PushNotificationHelper.parsePushNotifications(BizDataManager.currentBiz.getBizid(), featured);
                    break;

                case "clientBenefitsData":
                    JSONArray benefits = new JSONArray(serverMsg.getString("data"));
                    BadgeHelper.saveBenefits(BizDataManager.currentBiz.getBizid(), benefits);
                    break;

                case "clientPointsHistoryData":
                    // Accepted and ignored, so this type does not fall through to the active
                    // listener.
                    break;

                case "clientOrdersData":
                    JSONArray orders = new JSONArray(serverMsg.getString("data"));
                    BizAdminApi.resetOrders(orders);
                    break;

                case "clientRequestsData":
                    orders = new JSONArray(serverMsg.getString("data"));
                    BizAdminApi.replaceOrders(orders, true);
                    break;

                case "clientDocumentsData":
                    JSONArray docs = serverMsg.getJSONArray("data");
                    DocumentStore.parseDocuments(docs, null);
                    break;

                case "clientFriendsData":
                    JSONArray friends = serverMsg.getJSONArray("data");
                    BizDataHelper.parseFriends(BizDataManager.currentBiz.getBizid(), friends);
                    break;

                case "clientSubscriptionsData":
                    JSONArray sub = new JSONArray(serverMsg.getString("data"));
                    // The biz id must be numeric. Integer.valueOf throws otherwise, and the
                    // generic catch swallows it.
                    BadgeHelper.parseSubscriptions(sub, Integer.valueOf(BizDataManager.currentBiz.getBizid()));
                    break;

                case "clientPunchpassesData":
                    JSONArray punch = new JSONArray(serverMsg.getString("data"));
                    BadgeHelper.parsePunchPasses(punch, Integer.valueOf(BizDataManager.currentBiz.getBizid()));
                    break;

                case "clientBadgesData":
                    JSONObject data = serverMsg.getJSONObject("data");
                    BizDataManager.currentCustomer.setBadges(BizDataHelper.parseBadges(data));
                    // The updated customer is written back through the application's box store so
                    // the new badges are persisted.
                    PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                    break;

                case "clientMembershipData":
                    JSONObject memb = serverMsg.getJSONObject("data");
                    // The parsed membership becomes the customer's membership target, and the
                    // customer is persisted as for badges.
                    BizDataManager.currentCustomer.getMembership().setTarget(BizDataHelper.parseMembership(memb));
                    PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
                    break;

                case "chat_message":
                    // Every registered ChatFragment refetches its history. Only when none is
                    // registered and the active listener is HomeActivity does the
                    // data.chat_message text go to its title.
                    boolean isChatFragmentInflated = false;
                    for (int i = 0; i < WebSocketManager.listeners.size(); i++) {
                        String key = WebSocketManager.listeners.keyAt(i);
                        WebSocketManager.MessageListener listener = WebSocketManager.listeners.get(key);
                        if (listener instanceof ChatFragment) {
                            ((ChatFragment) listener).fetchHistory();
                            isChatFragmentInflated = true;
                        }
                    }
                    if (!isChatFragmentInflated && WebSocketManager.activeListener instanceof HomeActivity) {
                        ((HomeActivity) WebSocketManager.activeListener).updateTitleOnUi(serverMsg.getJSONObject("data").getString("chat_message"));
                    }
                    break;

                case "serverRequest":
                    if (serverMsg.has("caller")) {
                        // WebSocketManager.request and requestWithBody send caller {callerName,
                        // requestCode}. The reply is routed back by that name, and replies with no
                        // caller or an unknown name are dropped.
                        String key = serverMsg.getJSONObject("caller").getString("callerName");
                        WebSocketManager.MessageListener listener = WebSocketManager.listeners.get(key);
                        if (listener != null)
                            listener.onMessage(serverMsg);
                    }
                    break;

                default:
                    // Any type not listed above, including "handShake" replies, reaches only the
                    // active HomeActivity listener, if one is registered.
                    if (WebSocketManager.activeListener != null) {
                        WebSocketManager.activeListener.onMessage(serverMsg);
                    }
                    break;
            }
        } catch (JSONException je) {
            // JSON shape errors and any other exception are printed so one bad message cannot end
            // the client's message loop.
            je.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Closing only logs. Nothing here reconnects, which is left to a later
        // WebSocketManager.connect call.
        Log.i("Websocket", "Closed " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.i("Websocket", "Error " + ex.getMessage());
    }
}
