package app.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The recorder's saved state on this device. */
public class Prefs {
    private final SharedPreferences prefs;

    public Prefs(Context context) {
        prefs = context.getSharedPreferences("sessionkit", Context.MODE_PRIVATE);
    }

    public void setVerifyStatus(boolean verified) {
        prefs.edit().putBoolean("verify_status", verified).apply();
    }

    public void setAppDeviceId(String id) {
        prefs.edit().putString("app_device_id", id).apply();
    }

    public void setUserId(String id) {
        prefs.edit().putString("user_id", id).apply();
    }

    /** A recording found for upload is no longer pending; it counts as recorded on this device. */
    public void clearPending() {
        prefs.edit().putInt("sessions_recorded", getSessionsRecorded() + 1).apply();
    }

    public int getSessionsRecorded() {
        return prefs.getInt("sessions_recorded", 0);
    }
}
