package devTools;

import android.content.Context;

import com.biz.dataManagement.BizDataManager;
import com.global.PaptapApplication;

/** Reports the device's location to the app's server, for the signed-in customer of the current business. */
public class LocationApi {

    /** GET <paptapUrl>/api<apiVer>/customer/setLocation?bizid=&custid=&lat=&lng= (signed), off the UI thread. */
    public static void sendLocation(double latitude, double longitude) {
        Context context = PaptapApplication.getAppContext();
        String bizId = BizDataManager.currentBiz.getBizid();
        String url = String.format("%s/api%s/customer/setLocation?bizid=%s&custid=%s&lat=%s&lng=%s", AppUtils.getPreference("paptapUrl", context),
                AppUtils.getPreference("apiVer", context), bizId, AppUtils.getPreference("customer_server_id", context), latitude, longitude);
        new HttpRequestTask(context).execute(url, bizId);
    }
}
