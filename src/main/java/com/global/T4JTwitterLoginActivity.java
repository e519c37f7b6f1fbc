package com.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Twitter sign-in in a web view (OAuth 1 with the callback x-oauthflow-twitter://twitterlogin).
 * The access token and secret are kept in the "twitter_oauth" preferences; the result is 1 on
 * success and 2 on failure.
 */
public class T4JTwitterLoginActivity extends Activity {

    static final String PREFS_NAME = "twitter_oauth";

    static Twitter twitter;
    static RequestToken requestToken;

    WebView webView;
    ProgressDialog progressDialog;

    public static String getAccessToken(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("oauth_token", null);
    }

    public static String getAccessTokenSecret(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("oauth_token_secret", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        webView = new WebView(this);
        webView.setWebViewClient(new TwitterWebViewClient(this));
        setContentView(webView);

        progressDialog.show();
        new Thread(new RequestTokenRunnable(this)).start();
    }

    /** The web view reached the callback URL: the verifier is exchanged off the main thread. */
    void handleCallback(Uri uri) {
        new Thread(new TwitterTokenTask(this, uri)).start();
    }
}
