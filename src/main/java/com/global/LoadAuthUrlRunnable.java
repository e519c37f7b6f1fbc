/*
 * UI-thread step that RequestTokenRunnable posts after it has fetched a request token, loading
 * that token's authentication URL into the login activity's WebView.
 */
package com.global;

import android.util.Log;

class LoadAuthUrlRunnable implements Runnable {
    final RequestTokenRunnable owner;

    LoadAuthUrlRunnable(RequestTokenRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        Log.d("T4JTwitterLogin", "LOADING AUTH URL");
        owner.activity.webView.loadUrl(T4JTwitterLoginActivity.requestToken.getAuthenticationURL());
    }
}
