package com.global;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The app's Application as Robolectric runs it (it picks Test<name> up by name): the device's
 * sticky battery state and its Android id, which every phone has, are there before the app starts.
 */
public class TestPaptapApplication extends PaptapApplication {
    @Override
    public void onCreate() {
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        super.onCreate();
    }
}
