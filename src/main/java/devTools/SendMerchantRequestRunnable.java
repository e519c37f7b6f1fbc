/*
 * Sends the current business's merchant request on a background thread, using the dialog
 * listener's context to read the server URL and API version preferences. Any exception is logged
 * by its message and otherwise dropped, so the user gets no sign of a failure from here.
 */
package devTools;

import android.util.Log;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;

import AppConfig.JsonUtils;

class SendMerchantRequestRunnable implements Runnable {
    final DialogButtonClickListener listener;

    SendMerchantRequestRunnable(final DialogButtonClickListener _listener) {
        listener=_listener;
    }

    @Override
    public void run() {
        try {
            // The business's request for a payment merchant, on the app server's business path.
            String strUrl = String.format("%s/api%s/biz/askForMerchant?bizid=%s", AppUtils.getPreference("paptapUrl", listener.context),
                    AppUtils.getPreference("apiVer", listener.context), BizDataManager.currentBiz.getBizid());
            String strPostData = "9";
            // The signed request data is built from the URL and passed to ApiClient together with
            // the fixed post data.
            String strResult = BizDataHelper.buildRequestData(strUrl, JsonUtils.buildSignature());
            ApiClient.sendRequest(strUrl, strPostData, strResult, listener.context);
        } catch (Exception ex) {
            if (ex.getMessage() != null)
                Log.e("error", ex.getMessage());
        }
    }
}
