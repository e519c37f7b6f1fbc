package devTools;

import android.content.Context;

import com.global.PaptapApplication;

/** Reports the device's location to the app's server. */
public class LocationApi {

    /** GET <paptapUrl>/api<apiVer>/customer/setLocation?lat=&lng= (signed), off the UI thread. */
    public static void sendLocation(double latitude, double longitude) {
        Context context = PaptapApplication.getAppContext();
        String url = String.format("%s/api%s/customer/setLocation?lat=%s&lng=%s", AppUtils.getPreference("paptapUrl", context),
                AppUtils.getPreference("apiVer", context), latitude, longitude);
        new HttpRequestTask(context).execute(url, "");
    }
}
