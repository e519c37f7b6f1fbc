package app.settings;

import android.content.Context;

import org.json.JSONObject;

import app.config.Config;
import session.Recorder;

/** Applies the verification reply: recording on or off, and the upload's target and form. */
public class SettingsApplier {
    private final JSONObject settings;
    private final Context context;
    private final boolean videoRecorded;

    public SettingsApplier(JSONObject settings, Context context, boolean videoRecorded) {
        this.settings = settings;
        this.context = context;
        this.videoRecorded = videoRecorded;
    }

    public void apply() {
        JSONObject recording = settings.optJSONObject("settings");
        Config.recordingEnabled = videoRecorded && (recording == null || recording.optBoolean("screen_record", true));
        // wifi_status true means recordings go up on wifi only.
        Config.wifiUploadAllowed = true;
        Config.mobileUploadAllowed = recording == null || !recording.optBoolean("wifi_status", false);
        JSONObject s3 = settings.optJSONObject("s3");
        if (s3 != null) {
            Config.uploadUrl = s3.optString("url");
            Config.acl = s3.optString("acl");
            Config.successActionStatus = s3.optString("success_action_status", "200");
            Config.policy = s3.optString("policy");
            Config.algorithm = s3.optString("X-amz-algorithm");
            Config.credential = s3.optString("X-amz-credential");
            Config.date = s3.optString("X-amz-date");
            Config.expires = s3.optString("X-amz-expires");
            Config.signature = s3.optString("X-amz-signature");
        }
        Recorder.getInstance().setVerified();
    }
}
