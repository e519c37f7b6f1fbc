package app.push.gcm.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of a push service that receives the push system's broadcasts as intents: registration
 * results ("com.google.android.c2dm.intent.REGISTRATION" with "registration_id", "unregistered"
 * or "error") and messages ("com.google.android.c2dm.intent.RECEIVE"), and hands each one to the
 * matching callback.
 */
public abstract class PushBaseService extends IntentService {

    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public PushBaseService() {
        super("PushBaseService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract String[] getSenderIds(Context context);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if (error != null) {
                onError(context, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        }
    }
}
