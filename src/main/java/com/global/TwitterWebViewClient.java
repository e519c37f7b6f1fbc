/*
 * Drives the Twitter login WebView. The activity's progress dialog shows while a page loads and is
 * dismissed when it finishes. The OAuth callback URL is caught and passed to the activity instead
 * of being loaded.
 */
package com.global;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TwitterWebViewClient extends WebViewClient
{
    final T4JTwitterLoginActivity activity;

    TwitterWebViewClient(T4JTwitterLoginActivity activity)
    {
        super();

        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        if(activity.progressDialog != null)
            activity.progressDialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if(url.contains("x-oauthflow-twitter://twitterlogin"))
        {
            Uri uri = Uri.parse(url);
            activity.handleCallback(uri);
            // Returning true keeps the WebView from loading the callback URL, while false lets it
            // load any other URL itself.
            return true;
        }

        return false;
    }
}
