/*
 * Watches page loads in an ActionPopUp's payment WebView to catch the return from the PayPal flow.
 * When a URL containing verify_sale.php starts loading, its status query parameter is stored on
 * the popup. A status of -1 hides the web view, shows the popup's form again and opens a
 * non-cancelable alert. Any other status commits the payment on the popup's executor by sending a
 * commitPayment JSON with the popup's payment token and a fresh transaction id.
 */
package com.jaltaTix;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paptap.pt257911.R;
import com.zooz.common.client.ecomm.utils.UniqueTransactionId;

import devTools.ZoozHttpTask;

import org.json.JSONObject;

class PaymentWebViewClient extends WebViewClient{
    final ActionPopUp popUp;
    final WebView webView;
    PaymentWebViewClient(ActionPopUp popUp, WebView webView){this.popUp=popUp; this.webView = webView;}
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Other pages load untouched; only the return URL is acted on.
        if (url.contains("verify_sale.php")) {
            Uri uri = Uri.parse(url);
            popUp.payPalStatus = uri.getQueryParameter("status");
            if (popUp.payPalStatus.equals("-1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(popUp);
                builder.setTitle(popUp.getResources().getString(R.string.menu_label_272));
                builder.setCancelable(false);
                builder.setMessage(popUp.getResources().getString(R.string.menu_label_273));
                builder.setPositiveButton("Ok", new ExitDialogClickListener2(this));
                // Hiding the web view and showing mainScroll puts the user back on the popup's own
                // form behind the alert.
                webView.setVisibility(View.GONE);
                popUp.mainScroll.setVisibility(View.VISIBLE);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else{
                popUp.executor.submit(()->{
                    // A new id is generated on each commit attempt, so every call is sent as its
                    // own transaction.
                    String transactionId = UniqueTransactionId.generateId();
                    JSONObject j = new JSONObject();
                    try {
                        j.put("command", "commitPayment");
                        j.put("paymentToken", popUp.paymentToken);
                        j.put("uniqueTransactionID", transactionId);
                        String post = j.toString();
                        // The reply goes back to the popup's onResult.
                        new ZoozHttpTask((c, r)->popUp.onResult(c, r), 638).execute(post);
                    } catch (Exception e) {
                        // If building the JSON fails, the error is printed and no request is sent.
                        e.printStackTrace();
                    }
                });
            }
        }
    }
}
