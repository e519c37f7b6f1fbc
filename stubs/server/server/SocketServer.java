// Stand-in for the app's web-socket server (part of the server stand-in, see AppServer): listens on
// NET.2:443 with TLS, where the hosts file points the web-socket hosts. A "serverRequest" is
// answered by the same handlers as HTTP, and the reply goes back to the caller as the app reads it.
package server;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.CustomSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

public final class SocketServer extends WebSocketServer {
    /** What the app sent last, for tests that check a message reached the server. */
    public static final java.util.List<JSONObject> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static SocketServer instance;

    private SocketServer() {
        super(new InetSocketAddress(AppServer.NET + ".2", 443));
        setReuseAddr(true);
    }

    static void start(SSLContext ssl) {
        instance = new SocketServer();
        // TLS 1.2: this library's server-side TLS engine loop can stall on TLS 1.3's handshake.
        instance.setWebSocketFactory(new CustomSSLWebSocketServerFactory(ssl, new String[]{"TLSv1.2"}, null));
        instance.start();
    }

    /** Sends a message to every connected app, as a push from the server. */
    public static void push(JSONObject message) {
        if (instance != null) instance.broadcast(message.toString());
    }

    /** The same, for tests, whose own JSON classes are not the server's: the message as text. */
    public static void push(String message) {
        if (instance != null) instance.broadcast(message);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JSONObject msg = new JSONObject(message);
            received.add(msg);
            JSONObject reply = Api.onSocketMessage(msg);
            if (reply != null) conn.send(reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
