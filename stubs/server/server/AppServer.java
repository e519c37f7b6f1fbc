// Stand-in for the app's server and the outside servers its jobs call, for tests and the README's
// start: a small working replacement, kept in memory. It keeps what the app sends and answers from
// that. The app reaches it through the hosts file and certificate made by tools/test-net.sh.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class AppServer {
    /** Answers one request: a String, JSONObject, JSONArray or byte[]; null answers 404. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: its host, path, method, query and body parameters. */
    public static final class Request {
        public final String host, path, method, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The body's bytes (uploads). */
        public final byte[] raw;
        /** Whether the body came as a form (any type but application/json: the app's posts, its socket requests). */
        final boolean form;

        Request(String host, String path, String method, String query, String body) {
            this(host, path, method, query, body, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), null);
        }

        Request(String host, String path, String method, String query, String body, byte[] raw, String contentType) {
            this.raw = raw;
            this.form = contentType == null || !contentType.contains("json");
            this.host = host;
            this.path = path;
            this.method = method;
            this.body = body;
            parse(query);
            if (body != null && !body.trim().startsWith("{") && !body.trim().startsWith("[")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    params.put(key, value);
                }
            }
        }

        /** A parameter from the query or a form body, or from a JSON body. */
        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            JSONObject json = json();
            return json != null && json.has(name) ? json.optString(name) : "";
        }

        /**
         * The body as JSON, or null when it is not a JSON object. Posted as a form, its values come
         * URL-encoded and are decoded once, as a web server decodes a form's (JSON text inside a
         * value, an order's items, keeps its own encoded values).
         */
        public JSONObject json() {
            try {
                JSONObject o = body == null || body.isEmpty() ? null : new JSONObject(body);
                if (o != null && form) {
                    for (String k : new java.util.ArrayList<>(o.keySet())) {
                        if (o.get(k) instanceof String && !o.getString(k).matches("(?s)[\\[{].*")) o.put(k, Admin.decode(o.getString(k)));
                    }
                }
                return o;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Routes by key: "biz/<action>" and "customer/<action>" for {base}/api{ver}/biz|customer/…
     * ("api/<name>" for {base}/api{ver}/api/<name>/…),
     * "app_admin/<action>" and "app_market/<action>" for {base}/api/<script>.php?action=…,
     * "php/<script>" for the other {base}/api/<script>.php, "host/<host><path prefix>" for outside
     * servers, and "files/<path prefix>" for the theme and storage files.
     */
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private AppServer() {
    }

    public static void route(String key, Handler handler) {
        ROUTES.put(key, handler);
    }

    /** The handler registered under a key, or null: a route may hand the cases it doesn't answer to it. */
    static Handler routed(String key) {
        return ROUTES.get(key);
    }

    /** The address the hosts file gives the app's hosts (see tools/test-net.sh). */
    static final String NET = System.getProperty("server.net", "127.0.0");

    /** Starts the servers once per process: HTTPS on NET.1:443, HTTP on NET.1:80, the web socket. */
    public static synchronized void start() {
        if (started) return;
        try {
            SSLContext ssl = sslContext();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(NET + ".1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", AppServer::serve);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            HttpServer http = HttpServer.create(new InetSocketAddress(NET + ".1", 80), 0);
            http.createContext("/", AppServer::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            SocketServer.start(ssl);
            Api.register();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in server could not start", e);
        }
    }

    /** The README's start: runs the servers until stopped (-Dserver.keystore, optional -Dserver.seed). */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keystore", "target/test-net/server.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** The route key of a request, as the class comment gives. */
    static String key(Request r) {
        String p = r.path;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^/api[^/]*/(biz|customer|api)/([^/?&]+)").matcher(p);
        if (m.find()) return m.group(1) + "/" + m.group(2);
        m = java.util.regex.Pattern.compile("^/api/([^/]+)\\.php").matcher(p);
        if (m.find()) {
            String script = m.group(1);
            String action = r.params.get("action");
            return action != null && ROUTES.containsKey(script + "/" + action) ? script + "/" + action : "php/" + script;
        }
        return null;
    }

    static Handler find(Request r) {
        String key = key(r);
        if (key != null && ROUTES.containsKey(key)) return ROUTES.get(key);
        String best = null;
        for (String k : ROUTES.keySet()) {
            String prefix = k.startsWith("host/") ? k.substring(5) : k.startsWith("files/") ? k.substring(6) : null;
            if (prefix == null) continue;
            String target = k.startsWith("host/") ? r.host + r.path : r.path.substring(1);
            if (target.startsWith(prefix) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : ROUTES.get(best);
    }

    private static void serve(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        byte[] raw = x.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        Request r = new Request(host, x.getRequestURI().getPath(), x.getRequestMethod(), x.getRequestURI().getRawQuery(), body, raw,
                x.getRequestHeaders().getFirst("Content-Type"));
        int status = 200;
        byte[] out;
        try {
            Handler h = find(r);
            Object answer = h == null ? null : h.handle(r);
            if (answer == null) {
                status = 404;
                out = new byte[0];
            } else {
                out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("server.log")) {
            System.out.println("server: " + r.method + " " + r.host + x.getRequestURI() + " -> " + status);
        }
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }
}
