/*
 * Uploads bytes from content or file URIs, or from bitmaps, to a cloud storage bucket with media
 * upload requests, after trading a stored refresh token for an access token that is saved as the
 * googleAccessToken preference and read by each request. uploadPictures sends a batch through a
 * thread pool and then posts the names that succeeded to the admin endpoint. Single uploads run an
 * UploadRunnable on a new thread, which stores the reply in lastResponse and messages the handler;
 * the handler then calls the callback or, without one, notifies the admin endpoint. Requests go
 * through sendRequestWithBody, which returns "-1" on an I/O failure.
 */
package devTools;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.global.PaptapApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageUploader {
    public interface UploadCallback {
        /**
         * response is 0 for a failed single upload, 55 for a successful one and 56 for upload
         * progress; result is the parsed reply or the progress object.
         */
        void onResponse(int response, JSONObject result);
    }

    public enum PredefinedAcl {
        authenticatedRead("authenticatedRead"),
        /**
         * A constant cannot be called private, a Java keyword, so none carries that value.
         */
        none("private"),
        projectPrivate("projectPrivate"),
        publicRead("publicRead"),
        publicReadWrite("publicReadWrite"),
        bucketOwnerFullControl("bucketOwnerFullControl"),
        bucketOwnerRead("bucketOwnerRead");

        private String value;

        PredefinedAcl(String newValue) {
            value = newValue;
        }

        /**
         * The wire value, which buildUploadUrl puts into the predefinedAcl query parameter.
         */
        @Override
        public String toString() {
            return value;
        }
    }


    public enum MimeType {
        json("application/json"),
        xml("application/xml"),
        zip("application/zip"),
        pdf("application/pdf"),
        sql("application/sql"),
        doc("application/msword"),
        docx("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        xls("application/vnd.ms-excel"),
        xlsx("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        mpeg("audio/mpeg"),
        vorbis("audio/vorbis"),
        multipartForm("multipart/form-data"),
        css("text/css"),
        html("text/html"),
        csv("text/csv"),
        txt("text/plain"),
        png("image/png"),
        jpg("image/jpeg"),
        gif("image/gif");

        private String contentType;

        MimeType(String newContentType) {
            contentType = newContentType;
        }

        @Override
        public String toString() {
            return contentType;
        }
    }

    /**
     * Delivers upload results on the thread whose Looper it was created on; the weak reference
     * lets a discarded uploader be collected, after which its messages are dropped.
     */
    static class UploadHandler extends Handler {
        private final WeakReference<StorageUploader> ref;

        public UploadHandler(StorageUploader owner) {
            ref = new WeakReference<StorageUploader>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            StorageUploader owner = ref.get();
            if (owner != null) {
                // msg.what becomes the response code, and lastResponse, set by the upload thread
                // before sending, becomes the result.
                if (owner.callback != null)
                    owner.callback.onResponse(msg.what, owner.lastResponse);
                else
                    try {
                        // Without a callback the stored reply's name field goes to the admin
                        // endpoint; a reply without that field throws JSONException, which is only
                        // printed.
                        StorageUploader.notifyAdmin(owner.lastResponse.getString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Handler() binds to the Looper of the thread running this constructor, so an uploader must be
     * created on a thread that has one, such as the main thread.
     */
    final UploadHandler handler = new UploadHandler(this);
    private UploadCallback callback;
    /**
     * Bucket used by buildUploadUrl when its first argument is null.
     */
    private String bucket = "sample-assets";
    private String projectId = "YOUR_PROJECT_ID";
    private String uploadUrlBase = "https://www.googleapis.com/upload/storage/v1/b/";
    /**
     * Written by an UploadRunnable thread and read by the handler; each single upload overwrites
     * it.
     */
    JSONObject lastResponse;

    public StorageUploader(UploadCallback cb) {
        callback = cb;
    }

    /**
     * Runs the batch on a new thread: refreshes the token, uploads files[i] as bizId/picNames[i]
     * through the pool, then posts the comma-joined names that succeeded, with bizId and
     * backupData, to the admin endpoint. picNames must hold at least as many entries as files.
     */
    public void uploadPictures(ArrayList<Uri> files, ArrayList<String> picNames, String bizId, String backupData) {
        new Thread(() -> {
            // Done before any task starts, since each task reads the saved token for its
            // Authorization header.
            refreshAccessToken();
            final ArrayList<String> uploadedPics = new ArrayList<>();

            int nunCores = Runtime.getRuntime().availableProcessors();
            ThreadPoolExecutor executor = null;
            // Capacity is max threads plus queue: with 4 cores that is 8 + 12 = 20 tasks in
            // flight, and a further task runs on the submitting thread.
            executor = new ThreadPoolExecutor(nunCores, nunCores + 4, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(12), new ThreadPoolExecutor.CallerRunsPolicy());
            int totalNumberOfPictures = files.size();
            for (int i = 0; i < totalNumberOfPictures; i++) {
                executor.execute(createUploadTask(uploadedPics, files.get(i), String.format("%s/%s", bizId, picNames.get(i)), MimeType.png.toString(), bizId));
            }
            // shutdown lets queued tasks finish; awaitTermination then waits at most one minute,
            // and tasks still running after that are not waited for.
            executor.shutdown();
            try {
                executor.awaitTermination(1, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            StringBuilder picsStr = new StringBuilder();
            // Synchronized because tasks that outlived the wait may still be adding names. Names
            // arrive in completion order, so two successes can give "b.png,a.png" rather than
            // input order.
            synchronized (uploadedPics) {
                int countPics = uploadedPics.size();
                for (int i = 0; i < countPics; i++) {
                    picsStr.append(uploadedPics.get(i));
                    if (i != countPics - 1)
                        picsStr.append(',');
                }
            }

            JSONObject requestData = new JSONObject();
            try {
                requestData.put("pics", picsStr.toString());
                requestData.put("bizid", bizId);
                requestData.put("originals", backupData);
                new HttpRequestTask(PaptapApplication.getAppContext())
                        .execute(String.format("%s/api/app_admin.php?action=processAdminPic", AppUtils.getPreference("paptapUrl")),
                                bizId, AppConfig.JsonUtils.toRequestString(requestData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();


    }

    public StorageUploader() {

    }

    /**
     * Builds one upload job for uploadPictures: reads the URI, sends the bytes as a publicRead
     * object named fileName in the bucket from the storageBucket preference, and on success
     * records the part after the first slash, so "123/pic.png" adds "pic.png". fileName must
     * contain a slash, since split("/")[1] is read.
     */
    public Runnable createUploadTask(ArrayList<String> uploadPics, Uri uri, String fileName, String contentType, String bizId) {
        return () -> {
            byte[] b = readUri(uri);

            String url = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getPreference("storageBucket"), bizId, fileName);
            String uploadUrl = buildUploadUrl(AppUtils.getPreference("storageBucket"), fileName);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", contentType);
            headers.put("Content-Length", String.valueOf(b.length));

            headers.put("Authorization", String.format("Bearer %s", AppUtils.getPreference("googleAccessToken")));
            String response = sendRequestWithBody(uploadUrl, "POST", headers, "", b);
            // "-1" is sendRequestWithBody's failure marker; any other reply counts as success.
            if (!response.equals("-1")) {
                String shortFileName = fileName.split("/")[1];
                // tasks run in parallel on the pool
                synchronized (uploadPics) {
                    uploadPics.add(shortFileName);
                }
            }
        };

    }

    public void upload(String fileName, String contentType, MimeType mimeType, Uri uri) {
        // A null bitmap makes UploadRunnable read the bytes from uri instead.
        uploadBitmap(fileName, contentType, mimeType, uri, null);
    }

    public void uploadBitmap(String fileName, String contentType, MimeType mimeType, Uri uri, Bitmap bitmap) {
        uploadBitmapWithPrefix(fileName, contentType, mimeType, uri, bitmap, "");
    }

    /**
     * Parameters are taken by position: the first becomes UploadRunnable's folder, which
     * buildUploadUrl places as the bucket segment, and the second becomes the object name, so
     * through upload or uploadBitmap their first argument lands in the bucket segment and their
     * second in the name. The sent Content-Type comes from mimeType, and prefix is copied into the
     * reply as serverUrl.
     */
    public void uploadBitmapWithPrefix(String contentType, String fileName, MimeType mimeType, Uri uri, Bitmap bitmap, String prefix) {
       Thread thread = new Thread(new UploadRunnable(this, bitmap, uri, contentType, fileName, mimeType, prefix));
       thread.start();
    }

    /**
     * With a first argument of "b1" and fileName "x/y.png" the result is uploadUrlBase +
     * "b1/o?uploadType=media&key=<apiKey>&name=x/y.png&predefinedAcl=publicRead", the key coming
     * from the apiKey preference.
     */
    final String buildUploadUrl(String contentType, String fileName) {
        if (contentType == null)
            contentType = bucket;
        return String.format("%s%s/o?uploadType=media&key=%s&name=%s&predefinedAcl=%s", uploadUrlBase, contentType, AppUtils.getPreference("apiKey"), fileName, PredefinedAcl.publicRead);
    }


    /**
     * Trades the stored refresh token for a new access token and saves it as googleAccessToken.
     * Any failure, including a "-1" reply that cannot parse as JSON, is only printed and leaves
     * the previously saved token in place.
     */
    final void refreshAccessToken() {
        try {
            JSONObject requestData = new JSONObject();
            requestData.put("grant_type", "refresh_token");
            requestData.put("client_id", URLEncoder.encode(AppUtils.getPreference("googleClientId"), "utf-8"));
            requestData.put("client_secret", URLEncoder.encode(AppUtils.getPreference("googleClientSecret"), "utf-8"));
            requestData.put("refresh_token", URLEncoder.encode(AppUtils.getPreference("googleRefreshToken"), "utf-8"));
            String response = sendRequest("https://accounts.google.com/o/oauth2/token", "POST",
                    null, AppConfig.JsonUtils.toRequestString(requestData, true, false));
            try {
                JSONObject result = new JSONObject(response);
                String token = result.getString("access_token");
                AppUtils.savePreference("googleAccessToken", token);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole content into memory, through the ContentResolver for content URIs and as a
     * file path for any other scheme. Returns an empty array if the file is missing or the
     * resolver gives no stream; a read error midway keeps the bytes read so far.
     */
    byte[] readUri(Uri uri) {
        byte[] ret = new byte[0];
        try {
            InputStream inps;
            if (uri.getScheme().equals("content")) {
                ContentResolver cr = PaptapApplication.getAppContext().getContentResolver();
                inps = cr.openInputStream(uri);
            } else {
                inps = new FileInputStream(uri.getPath());
            }
            if (inps == null)
                return ret;

            byte[] buffer = new byte[8192];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            try {
                int bytesRead;
                while ((bytesRead = inps.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inps.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ret = output.toByteArray();
        } catch (FileNotFoundException e) {
            System.out.println("File Not Found.");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private String sendRequest(String sendUrl,String method, HashMap<String,String> headers, String requestString)
    {
        return sendRequestWithBody(sendUrl, method, headers, requestString, null);
    }

    /**
     * Sends one HTTP request and returns the response body with line breaks removed, or "-1" on
     * any IOException, which includes an error status since getInputStream throws for it.
     * requestString must not be null; pass "" for none.
     */
    String sendRequestWithBody(String sendUrl, String method, HashMap<String,String> headers, String requestString, byte[] body)
    {
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL(sendUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod(method);
            // Output is enabled only when there is something to write, since getOutputStream
            // throws when it is off.
            conn.setDoOutput(!requestString.isEmpty() || body != null);
            if (headers != null)
            {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            if (!requestString.isEmpty()) {
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(requestString);
                wr.flush();
                wr.close();
            }
            if (body != null) {
                DataOutputStream wr = new DataOutputStream(
                        conn.getOutputStream());
                JSONObject response = new JSONObject();
                int step = 0;
                for (byte b: body) {
                    ++step;
                    wr.write(b);
                    // The body goes out a byte at a time; with 250 bytes this fires at bytes 100
                    // and 200, calling the callback with code 56 and {"step":100} on this worker
                    // thread rather than through the handler, and the last 50 bytes go at the
                    // final flush.
                    if (step % 100 == 0)
                    {
                        wr.flush();
                        try {
                            response.put("step", 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null)
                            callback.onResponse(56, response);

                    }
                }
                wr.flush();
                wr.close();
            }


            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
                String line;
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                rd.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            result.append("-1");
            e.printStackTrace();
        }
        return result.toString();
    }


    /**
     * Asks the admin server to process an uploaded picture given as "bizId/picName".
     */
    public static void notifyAdmin(String picName) {
        // "123/pic.png" gives bizid "123" and picname "pic.png"; a name without a slash throws
        // ArrayIndexOutOfBoundsException at details[1], which is not caught.
        String[] details = picName.split("/");
        String bizId = details[0];

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("bizid", bizId);
            requestData.put("picname", details[1]);
            new HttpRequestTask(PaptapApplication.getAppContext())
                    .execute(String.format("%s/api/app_admin.php?action=processAdminPic", AppUtils.getPreference("paptapUrl")),
                            bizId, AppConfig.JsonUtils.toRequestString(requestData));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
