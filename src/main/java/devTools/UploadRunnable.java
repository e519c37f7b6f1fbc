/*
 * Performs one upload for StorageUploader on its own thread: takes bytes from the bitmap when
 * there is one, else from the URI, refreshes the access token, posts the bytes, and reports to the
 * owner's handler with 55 and the parsed reply, or 0 on failure. The reply is stored in the
 * owner's shared lastResponse before the message is sent, so the handler finds it there.
 */
package devTools;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

class UploadRunnable implements Runnable {
    final Bitmap bitmap;
    final Uri uri;
    final String folder;
    final String fileName;
    final StorageUploader.MimeType mimeType;
    /**
     * Copied into the reply as serverUrl; it comes from the prefix argument of
     * uploadBitmapWithPrefix.
     */
    final String serverUrl;
    final StorageUploader owner;

    UploadRunnable(StorageUploader owner, Bitmap bitmap, Uri uri, String folder, String fileName, StorageUploader.MimeType mimeType, String serverUrl) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.uri = uri;
        this.folder = folder;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.serverUrl = serverUrl;
    }

    @Override
    public void run() {
        byte[] b = null;
        if (bitmap != null) {
            b = owner.bitmapToBytes(bitmap);
        } else
        {
            b = owner.readUri(uri);
        }
        // Must come before the headers are built, because the Authorization value is read from the
        // saved token preference.
        owner.refreshAccessToken();
        // folder goes into the bucket segment of the URL; null selects the owner's default bucket.
        String uploadUrl = owner.buildUploadUrl(folder, fileName);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", mimeType.toString());
        headers.put("Content-Length", String.valueOf(b.length));

        headers.put("Authorization", String.format("Bearer %s", AppUtils.getPreference("googleAccessToken")));
        String response = owner.sendRequestWithBody(uploadUrl, "POST", headers, "", b);
        if (response.equals("-1")) {
            owner.handler.sendEmptyMessage(0);
        } else {
            try {
                owner.lastResponse = new JSONObject(response);
                owner.lastResponse.put("serverUrl", serverUrl);
                owner.handler.sendEmptyMessage(55);
            } catch (Exception e) {
                // An unparseable reply is reported as a failure with an empty reply (no
                // serverUrl), so the callback still fires for this upload.
                e.printStackTrace();
                owner.lastResponse = new JSONObject();
                owner.handler.sendEmptyMessage(0);
            }
        }
    }
}
