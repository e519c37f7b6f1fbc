package com.jaltaTix;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that shows the progress dialog while a page loads and
 * updates the navigation buttons when it is done.
 */
class ShopWebViewClient extends WebViewClient {

    final WebViewFragment fragment;

    ShopWebViewClient(WebViewFragment ctx) {
        fragment = ctx;
    }

    // Every URL is left to the web view itself.
    private boolean shouldHandleUri(Uri uri) {
        String domain = uri.getHost();
        String scheme = uri.getScheme();

        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        ((HomeActivity)fragment.getActivity()).hideProgressDialog();

        // After a home request, history is cleared once the page has loaded, so back does not lead
        // to earlier pages. The flag is reset so later loads keep their history.
        if (fragment.homeRequested) {
            fragment.webView2.clearHistory();
            fragment.homeRequested = false;
        }

        // The navigation buttons are not updated while the privacy policy is shown.
        if (!fragment.privacyPolicy)
            fragment.updateNavigationButtons();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ((HomeActivity)fragment.getActivity()).showProgressDialog("");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        return shouldHandleUri(Uri.parse(url));
    }

    /**
     * Used from API 24 on; older versions call the string overload, and both share the same rule.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldHandleUri(request.getUrl());
    }
}
