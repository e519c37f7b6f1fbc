package pyze.agent.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the agent when the device goes on or off line. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public interface ConnectivityCallback {
        void onConnectivityChanged(boolean isConnected);
    }

    private final ConnectivityCallback callback;

    private ConnectivityReceiver(ConnectivityCallback callback) {
        this.callback = callback;
    }

    public static void register(Application application, ConnectivityCallback callback) {
        application.registerReceiver(new ConnectivityReceiver(callback), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        callback.onConnectivityChanged(info != null && info.isConnected());
    }
}
