package app.verification;

import org.json.JSONObject;

// Hands the received settings to the verification handler on the main thread
final class SettingsRunnable implements Runnable {

    final VerifyCallback owner;
    final JSONObject settings;

    SettingsRunnable(VerifyCallback callback, JSONObject settings) {
        this.owner = callback;
        this.settings = settings;
    }

    @Override
    public final void run() {
        // VerifyCallback posts this to the main looper, so the settings are handled there.
        owner.handler.handleSettings(settings);
    }
}
