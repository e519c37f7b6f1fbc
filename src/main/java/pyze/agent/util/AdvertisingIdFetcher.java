package pyze.agent.util;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

/**
 * Gets the id the agent reports as the device's advertising id. No advertising service is in the
 * app, so it is the device's Android id; the callback gets it on the main thread.
 */
public class AdvertisingIdFetcher {
    public interface AdvertisingIdCallback {
        void onIdFetched(String id);
    }

    public static void fetchAdvertisingId(final Context context, final AdvertisingIdCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            @Override
            protected void onPostExecute(String id) {
                callback.onIdFetched(id);
            }
        }.execute();
    }
}
