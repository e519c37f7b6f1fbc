package app.util;

import android.content.Context;

import app.config.Prefs;

/** What the recorder tells the server about this device. */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public int getSessionsRecordedCount() {
        return new Prefs(context).getSessionsRecorded();
    }
}
