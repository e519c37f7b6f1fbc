package devTools;

import com.jaltaTix.HomeActivity;
import com.global.PaptapApplication;

import org.java_websocket.client.WebSocketClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a singleton
 *
 * It handles different actions related to the websocket connection, eg. registering a listener,
 * connecting, disconnecting and sending requests over the connection.
 *
 */
public class WebSocketManager {

    /**
     * All state is static and shared by every caller; the instance methods work on these same
     * fields.
     */
    static WebSocketClient client;
    static MessageListener activeListener;
    static androidx.collection.ArrayMap<String,MessageListener> listeners;
    /**
     * Set at class load and never cleared in this class, so the null check in getInstance does not
     * create a second instance.
     */
    private static WebSocketManager instance = new WebSocketManager();

    /**
     * Constructor
     */
    private WebSocketManager(){

    }

    /**
     * Sends a "forgetMe" message to the server when the websocket is connected.
     */
    public static synchronized void sendForgetMe() {
        JSONObject hand = new JSONObject();
        try {
            hand.put("type", "forgetMe");
            hand.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // With no connection the message is dropped, and unlike request there is no HTTP
            // fallback.
            if(instance.isConnected()) {
                instance.send(hand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get singleton instance
     *
     * @return instance
     *
     */
    public static synchronized WebSocketManager getInstance(){
        if(instance == null){
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * Sends a handshake to the server
     *
     */
    public static synchronized void sendHandShake() {
        JSONObject hand = new JSONObject();
        try {
            hand.put("type", "handShake");
            hand.put("data", String.format("%s_%s",AppUtils.getPreference("customer_server_id"),AppConfig.JsonUtils.getClientId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // connect must have run before this; while client is still null it throws
        // NullPointerException.
        WebSocketManager.client.send(hand.toString());
    }

    /**
     * Closes the websocket
     */
    public synchronized void disconnect(){
        try {
            // Every exception is swallowed, including the one thrown when connect never ran.
            client.close();
        }catch (Exception ignored) {

        }
    }

    public boolean isConnected(){
        return client != null && client.isOpen();
    }


    /**
     * The map is created on first use. A repeated key replaces the earlier listener, and the last
     * activity registered becomes the active listener.
     */
    public static void register(String key, MessageListener listener) {
        if(listeners == null) {
            listeners = new androidx.collection.ArrayMap<>();
        }
        listeners.put(key,listener);
        if (listener instanceof HomeActivity) {
            activeListener = listener;
        }
    }
    public static void unregister(String key) {
        if(listeners != null) {
            MessageListener ml = listeners.remove(key);
            // The active listener is cleared only when it is the one removed under this key.
            if (ml == activeListener) {
                activeListener = null;
            }
        }
    }

    /**
     * Connects to the websocket and registers a listener to receive any messages sent via the websocket
     * from the server
     *
     */
    public synchronized void connect(String key, MessageListener listener){
        register(key,listener);
        if (listener instanceof HomeActivity) {
            activeListener = listener;
        }
        URI uri;
        try {
            // On a bad URL the listener stays registered and any earlier client is left in place.
            uri = new URI(AppUtils.getPreference("webSocketUrl"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // Every call makes a new handler and replaces the shared client; the previous one is
        // closed first.
        if (client != null) {
            client.close();
        }
        client = new WebSocketHandler(this, uri);
        client.connect();
    }


    public static boolean hasListener(String key){
        // Throws NullPointerException if register has never been called.
        return listeners.containsKey(key);
    }

    /**
     * Sends a JSON object
     *
     * @param serverMsg a JSONObject to be sent
     *
     */
    public void send(JSONObject serverMsg){
        client.send(serverMsg.toString());
    }

    /**
     * Sends a request to the server requesting for information. Over the websocket the reply goes to the
     * listener registered under callerName; without a connection the request is sent over HTTP.
     *
     * @param url URL with parameters
     * @param callerName name of the registered listener that receives the reply
     * @param requestCode Request code
     * @param listener receives the response when the request is sent over HTTP
     * @param queryString String with query string
     */
    public static void request(String url, String callerName, int requestCode, HttpRequestTask.HttpResponseListener listener, String queryString) {
        // Over the websocket the reply comes back as a serverRequest message, and the listener
        // argument is not used.
        if(instance.isConnected()) {
            try {
                JSONObject req = new JSONObject();
                req.put("type", "serverRequest");
                JSONObject data = new JSONObject();
                JSONObject caller = new JSONObject();
                caller.put("callerName", callerName);
                caller.put("requestCode", requestCode);
                data.put("caller", caller);

                // The base "paptapUrl/" prefix is stripped and the query added with "&". For
                // example "<paptapUrl>/api/get.php?id=5" becomes "api/get.php?id=5&<query>", so
                // url must already hold a "?".
                data.put("url", url.replace(AppUtils.getPreference("paptapUrl") + "/","") + "&" + AppConfig.JsonUtils.buildSignature(queryString, PaptapApplication.getAppContext()));
                req.put("data", data);
                instance.send(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // Over HTTP the reply goes to listener, and callerName is not used.
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, queryString);
        }
    }

    /**
     * requestWithBody
     * Sends a request with a body to the server requesting for information. Over the websocket the reply goes
     * to the listener registered under callerName; without a connection the request is sent over HTTP.
     *
     * @param url URL with parameters
     * @param callerName name of the registered listener that receives the reply
     * @param requestCode Request code
     * @param listener receives the response when the request is sent over HTTP
     * @param queryString String with query string
     * @param body JSON body of the request
     */
    public static void requestWithBody(String url, String callerName, int requestCode, HttpRequestTask.HttpResponseListener listener, String queryString, JSONObject body) {
        if(instance.isConnected()) {
            try {
                JSONObject req = new JSONObject();
                req.put("type", "serverRequest");

                JSONObject data = new JSONObject();
                JSONObject caller = new JSONObject();
                caller.put("callerName", callerName);
                caller.put("requestCode", requestCode);
                data.put("caller", caller);
                // Unlike request, the query is added with "?", so url should not carry a query
                // string yet.
                data.put("url", url.replace(AppUtils.getPreference("paptapUrl") + "/","") + "?" + AppConfig.JsonUtils.buildSignature(queryString, PaptapApplication.getAppContext()));
                data.put("data", body.toString());
                req.put("data", data);
                instance.send(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // This removes bizid from the caller's own body object when the url already has it, so
            // it is not sent twice.
            if(url.contains("bizid")) body.remove("bizid");
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, queryString, AppConfig.JsonUtils.toRequestString(body));
        }
    }

    /**
     * A listener interface to be implemented by classes wishing to get messages from the websocket
     */
    public interface MessageListener {
        void onMessage(JSONObject msg);
    }
}
