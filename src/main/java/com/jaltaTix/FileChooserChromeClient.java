/*
 * WebChromeClient of a WebViewFragment that answers a page's file input by starting a chooser from
 * the hosting HomeActivity with request code 84. The pending callback is kept in the activity's
 * fileChooserCallback field, so at most one request is open at a time. If no app can handle the
 * intent, the callback is cleared and the default handling is used.
 */
package com.jaltaTix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/* Hands file chooser requests of the web page to the activity, which
 * delivers the picked files to the stored callback.
 */
class FileChooserChromeClient extends WebChromeClient {

    final WebViewFragment fragment;

    FileChooserChromeClient(WebViewFragment context) {
        fragment = context;
    }

    /**
     * Keeps the default alert behavior.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);
    }

    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        HomeActivity activity = (HomeActivity) fragment.getActivity();

        // An earlier pending request is answered with null before it is replaced, so the WebView
        // sees it closed as cancelled.
        if (activity.fileChooserCallback  != null) {
            activity.fileChooserCallback.onReceiveValue(null);
            activity.fileChooserCallback = null;
        }
        activity.fileChooserCallback = filePathCallback;

        Intent intent;
        if (Build.VERSION.SDK_INT >= 21) {
            // The page's chooser intent is reused, but its type is forced to any file.
            intent = fileChooserParams.createIntent();
            intent.setType("*/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }

        try {
            // The activity's result handling must use the same request code 84 to find
            // fileChooserCallback.
            fragment.getActivity().startActivityForResult(intent, 84);
        }
        catch (ActivityNotFoundException ex) {
            activity.fileChooserCallback  = null;
            Toast.makeText(fragment.getActivity(),"Cannot open file chooser",
                    Toast.LENGTH_LONG).show();
            // Returning false tells the WebView that the callback will not be invoked.
            return false;
        }
        return true;
    }
}
