package app.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.config.Config;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.util.NetworkUtils;

import com.uxcam.service.HttpPostService;

import java.io.File;

public final class AmazonUploader {

    Context context;

    /**
     * Uploads one existing file as a multipart form post. This happens only when the connected
     * network type is allowed by Config.
     */
    public final void uploadFile(Context context, File file) {
        this.context = context;
        if(file.exists()){
            // Both checks read the same network info, and wifi and mobile are told apart only by
            // its type.
            NetworkInfo wifiInfo = NetworkUtils.getNetworkInfo(context);
            boolean wantWifi = false;
            if(wifiInfo != null && wifiInfo.isConnected() && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI){
                wantWifi = true;
            }
            NetworkInfo mobileInfo = NetworkUtils.getNetworkInfo(context);
            boolean wantMobile = false;
            if(mobileInfo != null && mobileInfo.isConnected() && mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                wantMobile = true;
            }
            if ((wantWifi && Config.wifiUploadAllowed) || (wantMobile && Config.mobileUploadAllowed)) {
                try {
                    String mimeType = null;
                    // '$' in the local file name stands for '/' in the upload key
                    String name = file.getName().replace("$", "/");
                    // Only .mp4, .txt and .png get a MIME type. Other names leave mimeType null.
                    if (name.endsWith(".mp4")) {
                        mimeType = "video/mp4";
                    } else if (name.endsWith(".txt")) {
                        mimeType = "text/plain";
                    } else if (name.endsWith(".png")) {
                        mimeType = "image/png";
                    }

                    File imageFile = file;
                    OkHttpClient client = new OkHttpClient();
                    MediaType MEDIA_TYPE_MP = MediaType.parse(mimeType);

                    MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
                    requestBodyBuilder.setType(MultipartBody.FORM);
                    // S3 form uploads need the file field as the last part, so new fields go above
                    // it.
                    requestBodyBuilder.addFormDataPart("acl", Config.acl);
                    requestBodyBuilder.addFormDataPart("success_action_status", Config.successActionStatus);
                    requestBodyBuilder.addFormDataPart("policy", Config.policy);
                    requestBodyBuilder.addFormDataPart("X-amz-algorithm", Config.algorithm);
                    requestBodyBuilder.addFormDataPart("X-amz-credential", Config.credential);
                    requestBodyBuilder.addFormDataPart("X-amz-date", Config.date);
                    requestBodyBuilder.addFormDataPart("X-amz-expires", Config.expires);
                    requestBodyBuilder.addFormDataPart("X-amz-signature", Config.signature);
                    requestBodyBuilder.addFormDataPart("key", name);
                    requestBodyBuilder.addFormDataPart("content-type", mimeType);
                    // The part's file name is fixed. The stored object name comes from the key
                    // field.
                    requestBodyBuilder.addFormDataPart("file", "abc", RequestBody.create(MEDIA_TYPE_MP, imageFile));
                    MultipartBody requestBody = requestBodyBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(Config.uploadUrl);
                    requestBuilder.post(requestBody);
                    Request request = requestBuilder.build();

                    // Marked started before sending. UploadCallback clears the mark on success,
                    // failure and network error.
                    HttpPostService.markUploadStarted(file);
                    // The outcome is handled asynchronously in UploadCallback.
                    client.newCall(request).enqueue(new UploadCallback(this, imageFile, name));

                } catch (Exception e) {
                    Log.e("AmazonUploader", "Upload request could not be sent", e);
                }
            }
        }
    }
}
