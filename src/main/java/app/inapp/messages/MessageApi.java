/*
 * Talks to the in-app message service over HTTP. fetchMessages posts the pak, paid and paid2
 * identifiers as JSON to the in-app endpoint and turns the returned payload list into InAppMessage
 * objects, each with optional template styling and buttons and fresh undelivered Metadata.
 * sendDisplayedEvent reports a message action as an In-App Displayed tracking event through
 * PayloadSender, and DisplayAckCallback handles the reply. postDeviceInfo posts a snapshot of
 * device and app details to a URL the caller supplies and ignores the response body. fetchMessages
 * and postDeviceInfo do blocking network I/O, so MessageManager runs them inside AsyncTask
 * background work.
 */
package app.inapp.messages;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import pyze.agent.util.Logger;
import analytics.core.DeviceInfo;
import analytics.core.Tracker;

import app.payload.TrackingMessage;

import com.pyze.android.inapp.dto.InAppButton;
import com.pyze.android.inapp.dto.InAppMessage;
import com.pyze.android.inapp.dto.Metadata;
import com.pyze.android.inapp.dto.TemplateData;
import com.pyze.android.service.Endpoints;
import com.pyze.android.service.network.PayloadSender;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageApi {
    /**
     * Returns one InAppMessage per payload entry. It returns null when the context is null, there
     * is no network, the status is not 200, the body is empty, result is not OK, the list is
     * empty, or an I/O or JSON error occurs; callers treat null as no new messages.
     */
    InAppMessage[] fetchMessages(Context context, String pak, String paid, String paid2) {
        InAppMessage[] messages = null;
        try {
            if (context != null) {
                if (DeviceInfo.isNetworkConnected(context)) {
                    // The connection is released in the finally block whichever branch is taken
                    // below.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(Endpoints.getInAppUrl()).openConnection();
                    try {
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.addRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    JSONObject request = new JSONObject();
                    // The three identifiers go into the body as given; a null value leaves its key
                    // out, because JSONObject.put removes a key when given null.
                    request.put("paid", paid);
                    request.put("paid2", paid2);
                    request.put("pak", pak);
                    // Must be set before getOutputStream so that the request can carry the JSON
                    // body.
                    httpURLConnection.setDoOutput(true);
                    PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
                    printWriter.print(request.toString());
                    printWriter.flush();
                    printWriter.close();
                    // getResponseCode completes the request; the body was already written and
                    // closed above.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 200) {
                        // readJson parses the whole body; a null result is logged as an empty
                        // response.
                        JSONObject readJson = DeviceInfo.readJson(httpURLConnection.getInputStream());
                        if (readJson != null) {
                            try {
                                // This is read before result is checked, so a reply without
                                // payloadlist throws here, ends in the JSON parsing log, and null
                                // is returned.
                                JSONArray payloadList = readJson.getJSONArray("payloadlist");
                                if (TextUtils.equals(readJson.getString("result"), "OK") && payloadList.length() > 0) {
                                    // The array length matches payloadlist, so index i of the
                                    // array mirrors entry i of the reply.
                                    messages = new InAppMessage[payloadList.length()];
                                    for (int i = 0; i < payloadList.length(); i++) {
                                        InAppMessage message = new InAppMessage();
                                        JSONObject item = payloadList.getJSONObject(i);
                                        message.title = item.getString("title");
                                        message.message = item.getString("msg");
                                        message.templateId = item.getString("templateId");
                                        // templateData arrives as a JSON-encoded string inside the
                                        // payload, so it is parsed a second time. An empty string
                                        // leaves message.content unset.
                                        String templateData = item.getString("templateData");
                                        if (!TextUtils.isEmpty(templateData)) {
                                            JSONObject templateJson = new JSONObject(templateData);
                                            TemplateData template = new TemplateData();
                                            template.titleColor = templateJson.getString("titleColor");
                                            template.messageColor = templateJson.getString("msgColor");
                                            template.backgroundColor = templateJson.getString("canvas_bgColor");
                                            Logger.logDebug(template.titleColor + " " + template.messageColor);
                                            if (templateJson.has("imageSourceURL")) {
                                                template.imageUrl = templateJson.getString("imageSourceURL");
                                                Logger.logDebug("Image URL found: " + template.imageUrl);
                                            }
                                            // A buttons key that is present but empty still gives
                                            // an empty, non-null button list; without the key,
                                            // buttons stays unset.
                                            if (templateJson.has("buttons")) {
                                                template.buttons = new ArrayList();
                                                JSONArray buttonList = templateJson.getJSONArray("buttons");
                                                if (buttonList.length() > 0) {
                                                    for (int i2 = 0; i2 < buttonList.length(); i2++) {
                                                        JSONArray buttonFields = buttonList.getJSONArray(i2);
                                                        // Empty inner arrays add no button, and values after
                                                        // the fourth are ignored.
                                                        if (buttonFields.length() > 0) {
                                                            // a button is sent as an array of up to four strings
                                                            InAppButton button = new InAppButton();
                                                            for (int i3 = 0; i3 < buttonFields.length(); i3++) {
                                                                if (i3 == 0) {
                                                                    button.text = buttonFields.getString(i3);
                                                                } else if (i3 == 1) {
                                                                    button.action = buttonFields.getString(i3);
                                                                } else if (i3 == 2) {
                                                                    button.target = buttonFields.getString(i3);
                                                                } else if (i3 == 3) {
                                                                    button.backgroundColor = buttonFields.getString(i3);
                                                                }
                                                            }
                                                            template.buttons.add(button);
                                                        }
                                                    }
                                                }
                                            }
                                            message.content = template;
                                        }
                                        // Every fetched message starts undelivered until
                                        // MarkDeliveredTask sets the flag later; mid and cid
                                        // become the identifiers used to find and report the
                                        // message.
                                        Metadata metadata = new Metadata();
                                        metadata.delivered = false;
                                        metadata.title = item.getString("title");
                                        metadata.messageId = item.getString("mid");
                                        metadata.campaignId = item.getString("cid");
                                        message.metadata = metadata;
                                        messages[i] = message;
                                    }
                                }
                            } catch (JSONException e) {
                                // Reached for any missing key or bad value in the payload or in
                                // templateData.
                                Logger.logDebugWithTag("###", "Json parsing error!");
                            }
                        } else {
                            Logger.logDebugWithTag("###", "Server responded with empty response!");
                        }
                    } else {
                        Logger.logDebugWithTag("###", "Looks Like server responded with status code! " + responseCode);
                    }
                    } finally {
                        httpURLConnection.disconnect();
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Sends the message id, the campaign id and the action as attributes of an In-App Displayed
     * event; MarkDeliveredTask calls it with the action delivered. Nothing is sent for an empty
     * messageId or before the tracker has an app context.
     */
    public static void sendDisplayedEvent(String messageId, String campaignId, String action) {
        try {
            Context appContext = Tracker.getAppContext();
            if (TextUtils.isEmpty(messageId) || appContext == null) {
                return;
            }
            JSONObject attributes = new JSONObject();
            attributes.put("mid", DeviceInfo.orEmpty(messageId));
            attributes.put("cid", campaignId);
            attributes.put("action", action);
            // Starts from the common event envelope built by TrackingMessage, then adds the event
            // name and the attributes on top.
            JSONObject json = TrackingMessage.forType(appContext, "event").toJson(appContext);
            json.put("event", "In-App Displayed");
            json.put("attributes", attributes);
            // The send is handed to PayloadSender with a DisplayAckCallback, which logs failures
            // and stores the acknowledgement time on success.
            PayloadSender.send(appContext, "n", json, new DisplayAckCallback(appContext, action), false);
        } catch (JSONException e) {
            Logger.logException("Error while saving device traits", e);
        }
    }

    /**
     * Posts OS, app and device identity details as a JSON body to url. A non-200 status is only
     * logged and exceptions are only printed, so callers get no outcome.
     */
    public static void postDeviceInfo(Context context, String url) {
        try {
            if (context != null) {
                if (DeviceInfo.isNetworkConnected(context)) {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    JSONObject body = new JSONObject();
                    body.put("osVersion", DeviceInfo.getSdkInt());
                    body.put("osName", DeviceInfo.getOsVersion());
                    // These app fields are read through Tracker.getAppContext rather than through
                    // the context that was passed in.
                    body.put("appVersion", DeviceInfo.getAppVersionName(Tracker.getAppContext()));
                    body.put("appName", DeviceInfo.getAppName(Tracker.getAppContext()));
                    body.put("bundleVersion", DeviceInfo.getAppVersionCode(Tracker.getAppContext()));
                    body.put("bundle", DeviceInfo.getAppVersionName(Tracker.getAppContext()));
                    body.put("model", DeviceInfo.orEmpty(Build.MODEL));
                    // Two times are sent: timestamp from getRelativeTimeSeconds and
                    // deviceLocalTime from getCurrentTimestamp.
                    body.put("timestamp", DeviceInfo.getRelativeTimeSeconds());
                    body.put("uniqueId", DeviceInfo.getDeviceId(Tracker.getAppContext()));
                    body.put("deviceLocalTime", DeviceInfo.getCurrentTimestamp());
                    httpURLConnection.setDoOutput(true);
                    PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
                    printWriter.print(body.toString());
                    printWriter.flush();
                    printWriter.close();
                    // Reading the status code is what sends the request; the response body is
                    // never read.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode != 200) {
                        Logger.logDebug("Looks Like server responded with status code! " + responseCode);
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
