package analytics.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of connection the device is on: "w" wifi, "m" mobile data, "n" none. */
public class ConnectionUtils {
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "n";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "w" : "m";
    }
}
