// Part of the server stand-in (see AppServer): the one in-memory store behind every route. It keeps
// what the app sends: businesses as JSON documents (the "responseData" the customer app loads and
// the admin console edits), their rows by kind (products, coupons, loyalty cards, classes,
// employees, orders ...), app owners, customers and uploaded files. Tests seed it through the
// static methods below, or a JSON seed file named by -Dserver.seed (see load).
package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {
    /** Businesses by biz id: the document the app's parsers read (biz_* keys, "modules" ...). */
    public static final Map<String, JSONObject> businesses = new ConcurrentHashMap<>();
    /** Rows of a business by kind ("products", "coupons", "loyalty", "classes", "orders" ...). */
    public static final Map<String, Map<String, List<JSONObject>>> rows = new ConcurrentHashMap<>();
    /** App owners (admin console accounts) by user name (e-mail). */
    public static final Map<String, JSONObject> owners = new ConcurrentHashMap<>();
    /** Customers by customer id. */
    public static final Map<String, JSONObject> customers = new ConcurrentHashMap<>();
    /** Files uploaded or seeded, by path ("<host>/<path>" without the leading slash). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Server settings: market data, storage keys, geo answer, categories, themes, plans ... */
    public static final JSONObject settings = new JSONObject();
    /** Web-socket clients by "<customer id>_<client id>" from their handshake. */
    public static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Push devices by device key: {push_id, device_key, bizid}. */
    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** Payments a test has made: invoice or order ids that count as paid. */
    public static final List<String> paid = new CopyOnWriteArrayList<>();

    private static final AtomicLong IDS = new AtomicLong(100);

    private Store() {
    }

    /** A new numeric id, unique in this process (above every numeric id stored so far). */
    public static String nextId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    /** Keeps new ids above an id given from outside (a seed or a test). */
    static void seen(String id) {
        try {
            long n = Long.parseLong(id);
            IDS.accumulateAndGet(n, Math::max);
        } catch (NumberFormatException e) {
            // not a number: no clash with new ids
        }
    }

    /** Clears everything (tests call it between cases). */
    public static synchronized void reset() {
        businesses.clear();
        rows.clear();
        owners.clear();
        customers.clear();
        files.clear();
        sessions.clear();
        devices.clear();
        paid.clear();
        IDS.set(100);
        for (Iterator<String> it = settings.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }

    // ---------------------------------------------------------------- businesses

    /** Stores (or replaces) a business; its id is "biz_id" (a new id when it has none). */
    public static JSONObject putBusiness(JSONObject biz) {
        String id = biz.optString("biz_id", "");
        if (id.isEmpty()) {
            id = nextId();
            set(biz, "biz_id", id);
        }
        seen(id);
        businesses.put(id, biz);
        return biz;
    }

    public static JSONObject business(String bizId) {
        return bizId == null ? null : businesses.get(bizId);
    }

    /** The rows of one kind of a business (a live list). */
    public static List<JSONObject> rows(String bizId, String kind) {
        return rows.computeIfAbsent(String.valueOf(bizId), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /** Adds a row, or replaces the row with the same value under idKey; a new id when it has none. */
    public static JSONObject putRow(String bizId, String kind, String idKey, JSONObject row) {
        String id = row.optString(idKey, "");
        if (id.isEmpty() || id.equals("0") || id.equals("-1")) {
            id = nextId();
            set(row, idKey, id);
        }
        seen(id);
        List<JSONObject> list = rows(bizId, kind);
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).optString(idKey))) {
                JSONObject merged = list.get(i);
                for (String k : row.keySet()) set(merged, k, row.opt(k));
                return merged;
            }
        }
        list.add(row);
        return row;
    }

    public static JSONObject findRow(String bizId, String kind, String idKey, String id) {
        for (JSONObject row : rows(bizId, kind)) {
            if (row.optString(idKey).equals(id)) return row;
        }
        return null;
    }

    public static boolean removeRow(String bizId, String kind, String idKey, String id) {
        List<JSONObject> list = rows(bizId, kind);
        return list.removeIf(r -> r.optString(idKey).equals(id));
    }

    // ---------------------------------------------------------------- owners and customers

    /** Stores an app owner: "username" (e-mail), "password", "owner_name", "owner_id", "bizids". */
    public static JSONObject putOwner(JSONObject owner) {
        if (owner.optString("owner_id").isEmpty()) set(owner, "owner_id", nextId());
        seen(owner.optString("owner_id"));
        if (!owner.has("bizids")) set(owner, "bizids", new JSONArray());
        owners.put(owner.optString("username"), owner);
        return owner;
    }

    /** Stores a customer; its id is "cust_id" (a new id when it has none). */
    public static JSONObject putCustomer(JSONObject customer) {
        String id = customer.optString("cust_id", "");
        if (id.isEmpty() || id.equals("0")) {
            id = nextId();
            set(customer, "cust_id", id);
        }
        seen(id);
        if (customer.optString("server_customer_id").isEmpty()) set(customer, "server_customer_id", id);
        customers.put(id, customer);
        return customer;
    }

    public static JSONObject customer(String id) {
        return id == null ? null : customers.get(id);
    }

    /** A customer of a business found by device (the "deviceID" the app signs with). */
    public static JSONObject customerByDevice(String bizId, String deviceId) {
        for (JSONObject c : customers.values()) {
            if (c.optString("cust_biz_id").equals(bizId) && c.optString("cust_device_id").equals(deviceId)) return c;
        }
        return null;
    }

    // ---------------------------------------------------------------- settings and files

    public static String setting(String key, String fallback) {
        return settings.optString(key, fallback);
    }

    public static void putFile(String path, byte[] content) {
        files.put(path.startsWith("/") ? path.substring(1) : path, content);
    }

    /**
     * Loads a seed file: {"businesses":[…], "rows":{bizId:{kind:[…]}}, "owners":[…],
     * "customers":[…], "settings":{…}, "files":{path: text}}.
     */
    public static void load(Path file) throws Exception {
        load(new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }

    public static void load(JSONObject seed) throws Exception {
        JSONArray list = seed.optJSONArray("businesses");
        for (int i = 0; list != null && i < list.length(); i++) putBusiness(list.getJSONObject(i));
        JSONObject byBiz = seed.optJSONObject("rows");
        if (byBiz != null) {
            for (String bizId : byBiz.keySet()) {
                JSONObject kinds = byBiz.getJSONObject(bizId);
                for (String kind : kinds.keySet()) {
                    JSONArray r = kinds.getJSONArray(kind);
                    for (int i = 0; i < r.length(); i++) {
                        JSONObject row = r.getJSONObject(i);
                        for (String k : row.keySet()) if (k.endsWith("id")) seen(row.optString(k));
                        rows(bizId, kind).add(row);
                    }
                }
            }
        }
        list = seed.optJSONArray("owners");
        for (int i = 0; list != null && i < list.length(); i++) putOwner(list.getJSONObject(i));
        list = seed.optJSONArray("customers");
        for (int i = 0; list != null && i < list.length(); i++) putCustomer(list.getJSONObject(i));
        JSONObject s = seed.optJSONObject("settings");
        if (s != null) for (String k : s.keySet()) set(settings, k, s.opt(k));
        JSONObject f = seed.optJSONObject("files");
        if (f != null) for (String k : f.keySet()) putFile(k, f.getString(k).getBytes(StandardCharsets.UTF_8));
    }

    /** JSONObject.put without the checked exception. */
    public static JSONObject set(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A JSON array of a list. */
    static JSONArray array(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject o : new ArrayList<>(list)) a.put(o);
        return a;
    }
}
