/*
 * Fetches text over HTTP. The AsyncTask path takes a URL, a value for the signature and optionally
 * a JSON body plus two header values, sends a GET or POST off the main thread, and hands the body
 * text and the request type to the listener on the main thread. The other public methods fetch
 * synchronously on the calling thread and return null when the connection or read fails. A failed
 * AsyncTask request resets the request type to 0 before the listener sees it, which lets listeners
 * detect the failure.
 */
package devTools;

import android.content.Context;
import android.os.AsyncTask;

import AppConfig.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class HttpRequestTask extends AsyncTask<String, Void, String> {
    private HttpResponseListener listener;
    private int requestType;
    private Context context;
    /**
     * Each entry is copied onto the connection as a request header on the AsyncTask path.
     */
    private HashMap<String,String> headers=new HashMap<>();

    public interface HttpResponseListener {
        public void onResult(int requestType, String result);
    }

    /**
     * The listener stays null, so onPostExecute notifies nobody; this form suits the synchronous
     * fetch methods.
     */
    public HttpRequestTask(Context c) {
        context = c;
    }

    public HttpRequestTask(int rt, HttpResponseListener hrl, Context c) {
        listener = hrl;
        requestType = rt;
        context = c;
    }

    public String fetchUrl(String requestedUrl) {
        String returnVal=null;
        try {
            URL url = new URL(requestedUrl);
            URLConnection urlConnection = url.openConnection();
            returnVal=AppUtils.readStream(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    public static String fetchSignedUrl(String requestedUrl) {
        String returnVal=null;
        String signature = JsonUtils.buildSignature(null, null);
        try {
            // The signature is appended after an "&", so requestedUrl must already contain a query
            // string.
            URL url = new URL(requestedUrl+"&"+signature);
            URLConnection urlConnection = url.openConnection();
            returnVal=AppUtils.readStream(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    public String requestApi(String script, String action) {
        return requestApiWithFilter(script, action, "");
    }

    public String requestApiWithFilter(String script, String action, String filter) {
        String returnVal=null;
        String signature = JsonUtils.buildSignature(null, null);
        String filterSignature;
        // An empty filter becomes "1=1" so the query keeps its shape; script "items" with action
        // "list" gives the paptapUrl preference followed by
        // /api/items.php?action=list&1=1&signature.
        if (filter.equals("")) {
            filterSignature="1=1";
        } else {
            filterSignature=filter;
        }
        String requestedUrl = String.format("%s/api/%s.php?action=%s&%s&%s",AppUtils.getPreference("paptapUrl", context), script, action, filterSignature, signature);
        try {
            URL url = new URL(requestedUrl);
            URLConnection urlConnection = url.openConnection();
            returnVal=AppUtils.readStream(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    @Override
    protected String doInBackground(String... args) {
        StringBuilder result = new StringBuilder();
        boolean isPostRequest = false, withZoozToken = false;
        String jsonData = "";
        // The argument count picks the mode: two arguments give a GET, three a POST of args[2],
        // and four or more a POST with token headers that reads args[3] and args[4], so five are
        // needed then.
        if (args.length > 2) {
            isPostRequest = true;
            jsonData = args[2];
            if (args.length > 3) {
                withZoozToken = true;
            }
        }
        try {
            // args[0] is the URL and args[1] feeds the signature, so at least two arguments are
            // required.
            String sig = JsonUtils.buildSignature(args[1], context);
            String requestedUrl = args[0];

            // Zooz token requests and bodies that already carry a deviceID are sent without the signature
            if (!withZoozToken && !jsonData.contains("deviceID")) {
                requestedUrl = String.format("%s&%s", args[0], sig);
            }

            URL url = new URL(requestedUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            for (String s:headers.keySet()) {
                conn.setRequestProperty(s, headers.get(s));
            }

            // Headers are set before getOutputStream, which opens the connection, because they
            // cannot be changed after that.
            if(isPostRequest) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
                if (withZoozToken) {
                    conn.setRequestProperty("programId", args[3]);
                    conn.setRequestProperty("programKey", args[4]);
                    conn.setRequestProperty("ZooZResponseType", "JSon");
                    conn.setRequestProperty("Content-Type", "application/json");
                }
                conn.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                try {
                    writer.write(jsonData);
                    writer.flush();
                } finally {
                    writer.close();
                }
            }
            // Lines are joined without their line breaks.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                try {
                    reader.close();
                } finally {
                    conn.disconnect();
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; the listener then gets type 0 and whatever text was
            // read before the failure, often empty.
            requestType = 0;
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    protected void onPostExecute(String s) {
        if (listener != null) listener.onResult(requestType, s);
    }
}
