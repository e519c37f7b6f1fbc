package app.verification;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.settings.SettingsApplier;
import app.util.DeviceInfo;
import app.util.DeviceUtils;
import sdk.core.util.Logger;
import app.util.NetworkUtils;
import app.util.Utils;
import app.config.Prefs;
import session.Recorder;
import session.SessionControl;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationHandler {
    private Context context;
    private static String TAG = "c";

    public VerificationHandler (Context context) {
        this.context = context;
    }

    /**
     * Applies verification settings after the recorder's state check. Nothing is applied while the
     * recorder reports verify state 2.
     */
    void handleSettings(JSONObject settings){
        Recorder.getInstance().checkState();
        if (Recorder.getInstance().getVerifyState() == 2) {
            return;
        }

        new StringBuilder("Verification success, settings received is : ").append(settings.toString());
        Logger.log(TAG, "VERIFICATION SUCCESS, settings received is : " + settings.toString() );

        try {
            // verify_status is required. A missing key throws, and the outer catch drops the whole
            // settings object.
            boolean is_verified = settings.getBoolean("verify_status");
            if (is_verified) {
                // On success app_device_id and video_record are required too, while user_id is
                // optional.
                String appDeviceId = settings.getString("app_device_id");
                String userId = null;
                if(settings.has("user_id")) {
                    userId = settings.getString("user_id");
                }
                boolean is_videoRecorded = settings.getBoolean("video_record");

                Prefs preferences = new Prefs(context);
                preferences.setVerifyStatus(is_verified);
                preferences.setAppDeviceId(appDeviceId);
                // a random id is stored first and replaced by the server's user id when one is sent
                preferences.setUserId(Integer.toString(new Random().nextInt(10000)));
                if(userId != null) {
                    preferences.setUserId(userId);
                }

                // Runs only after the verify flag, device id and user id are stored in Prefs.
                SettingsApplier settingsApplier = new SettingsApplier(settings, context, is_videoRecorded);
                settingsApplier.apply();
            } else {
                // errors in verification
                String error = "Verification failed";
                // The server's log text, when present, becomes the message passed to the
                // listeners.
                if(settings.has("log")) {
                    error = settings.getString("log");
                }
                Log.i("SessionKit", "SessionKit 2.5.7 : Application Key verification failed. Error : " + error);
                // The session is cleared before any listener hears the error.
                Recorder.getInstance().clearSession();

                for(SessionControl.SessionListener listener : Recorder.getInstance().getSessionListeners()){
                    listener.onSessionMessage(error);
                }
            }
        } catch (Exception e) {
            new StringBuilder().append(e);
        }
    }

    /**
     * Feeds a built-in settings object through the same path as a server response. verify_status
     * is true, so the success branch runs unless the recorder is in verify state 2.
     */
    public void applyDefaultSettings(){
        try {
            JSONObject settings = new JSONObject(("{\"appName_icon\":true,\"verify_status\":true,\"video_record\":true,\"settings\":{\"session_percentage_to_record\":100,\"camera_record\":false,\"cc_message\":\"Would like to record your camera video?\",\"screen_record\":true,\"sessions_per_user\":\"all\",\"wifi_status\":false,\"screen_quality\":2,\"url\":null,\"g_status\":true,\"camera_quality\":\"low\",\"g_data_size\":10,\"wifi_data_size\":0},\"domain\":\"sessionkit.example\",\"app_id\":\"YOUR_APP_ID\",\"app_device_id\":\"UXBrowser\",\"s3\":{\"X-amz-signature\":\"YOUR_AMZ_SIGNATURE\",\"X-amz-date\":\"20150603T092842Z\",\"acl\":\"private\",\"X-amz-algorithm\":\"AWS4-HMAC-SHA256\",\"success_action_status\":200,\"policy\":\"eyJleHBpcmF0aW9uIjoiMjAxNS0wNi0wM1QxNToyODo0MloiLCJjb25kaXRpb25zIjpbeyJidWNrZXQiOiJkYXRhLnV4Y2FtLmNvbSJ9LHsiYWNsIjoicHJpdmF0ZSJ9LFsic3RhcnRzLXdpdGgiLCIka2V5IiwiNTRlZmYzNWZhMTQ3M2UzMjY5ZDM2NjNmXC8iXSxbInN0YXJ0cy13aXRoIiwiJENvbnRlbnQtVHlwZSIsIiJdLHsic3VjY2Vzc19hY3Rpb25fc3RhdHVzIjoiMjAwIn0seyJ4LWFtei1jcmVkZW50aWFsIjoiQUtJQUpRTFVOU1BJTUFRNkZDU0FcLzIwMTUwNjAzXC9ldS13ZXN0LTFcL3MzXC9hd3M0X3JlcXVlc3QifSx7IngtYW16LWFsZ29yaXRobSI6IkFXUzQtSE1BQy1TSEEyNTYifSx7IngtYW16LWRhdGUiOiIyMDE1MDYwM1QwOTI4NDJaIn0seyJ4LWFtei1leHBpcmVzIjoiODY0MDAifV19\",\"url\":\"https:\\/\\/s3-eu-west-1.amazonaws.com\\/data.sessionkit.example\\/\",\"X-amz-expires\":\"86400\",\"X-amz-credential\":\"YOUR_ACCESS_KEY_ID\\/20150603\\/eu-west-1\\/s3\\/aws4_request\"}}"));
            handleSettings(settings);
        } catch(JSONException jsonException) {
        }
    }

    /**
     *
     * @param app_key the application key to verify
     * Sends the application key together with device and app details to the verification endpoint
     * when a network is available; the answer is handled by VerifyCallback.
     */
    public void verifyAppKey(String app_key) {
        try {
            // Without a network nothing is sent and no callback runs.
            if (NetworkUtils.isNetworkAvailable(context)) {
                String deviceId = DeviceUtils.getDeviceId(context);
                String deviceOSVersion = Build.VERSION.RELEASE;
                String modelName = Build.MODEL;
                int sessionsOnDevice = new DeviceInfo(context).getSessionsRecordedCount();
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("app_key", app_key);
                builder.add("buildIdentifier", Utils.getBuildIdentifier(context));
                builder.add("device_id", deviceId);
                builder.add("device_os", deviceOSVersion);
                builder.add("device_type", DeviceUtils.getDeviceType(context));
                builder.add("device_model_name", modelName);
                builder.add("app_version", Utils.getAppVersion(context));
                // The SDK version string matches the one in the failure log text in
                // handleSettings.
                builder.add("sdk_version", "2.5.7");
                builder.add("sdk_version_number", "47");
                builder.add("sessions_recorded_on_device", Integer.toString(sessionsOnDevice));

                FormBody formBody = builder.build();
                Request.Builder builder1 = new Request.Builder();
                builder1.url("https://api.sessionkit.example/webservices/v3/verifyapp");
                builder1.post(formBody);
                Request request = builder1.build();

                // Runs asynchronously. The answer reaches handleSettings through VerifyCallback
                // and then the main looper.
                client.newCall(request).enqueue(new VerifyCallback(this));
            }
        } catch (Exception e) {
            // Any exception while gathering device details or building the request is logged, and
            // nothing is sent.
            Logger.log(VerificationHandler.class.getSimpleName(), e);
        }
    }
}
