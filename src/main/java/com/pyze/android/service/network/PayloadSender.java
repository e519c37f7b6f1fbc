package com.pyze.android.service.network;

import android.content.Context;
import android.os.AsyncTask;

import com.pyze.android.service.Endpoints;
import com.pyze.android.service.ServiceResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import analytics.core.DeviceInfo;
import app.storage.PendingEventStore;

/**
 * Sends one agent message to the analytics server. A message that can't be sent (offline or a
 * failed request) is kept on disk in the pending queue, unless it came from that queue.
 */
public class PayloadSender {
    public interface ResponseCallback {
        void onResponse(ServiceResponse response);
    }

    public static void send(final Context context, final String type, final JSONObject payload, final ResponseCallback callback, final boolean fromQueue) {
        new AsyncTask<Void, Void, ServiceResponse>() {
            @Override
            protected ServiceResponse doInBackground(Void... voids) {
                int status = 0;
                if (DeviceInfo.isNetworkConnected(context)) {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(Endpoints.getMessageUrl(type)).openConnection();
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        status = conn.getResponseCode();
                    } catch (Exception e) {
                        status = 0;
                    } finally {
                        if (conn != null) conn.disconnect();
                    }
                }
                boolean failed = status < 200 || status >= 300;
                if (failed && !fromQueue) {
                    PendingEventStore record = new PendingEventStore();
                    record.setEventName(type);
                    record.setPayload(payload.toString());
                    record.setTimestamp(System.currentTimeMillis());
                    record.setRetryCount(0);
                    PendingEventStore.saveRecord(context, record);
                }
                return new ServiceResponse(status, failed);
            }

            @Override
            protected void onPostExecute(ServiceResponse response) {
                if (callback != null) callback.onResponse(response);
            }
        }.execute();
    }
}
