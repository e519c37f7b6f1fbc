/*
 * Background step of the Twitter login that fetches an OAuth request token into the static field
 * of T4JTwitterLoginActivity. On success it posts LoadAuthUrlRunnable to the UI thread; on failure
 * it posts ShowToastRunnable with the exception text.
 */
package com.global;

class RequestTokenRunnable implements Runnable {
    final T4JTwitterLoginActivity activity;

    RequestTokenRunnable(T4JTwitterLoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            T4JTwitterLoginActivity.requestToken = T4JTwitterLoginActivity.twitter.getOAuthRequestToken("x-oauthflow-twitter://twitterlogin");
        } catch (Exception e) {
            final String message = e.toString();
            activity.runOnUiThread(new ShowToastRunnable(this, message));
            e.printStackTrace();
            // Returning here keeps the auth URL from loading when no token was obtained.
            return;
        }
        activity.runOnUiThread(new LoadAuthUrlRunnable(this));
    }
}
