/*
 * Finishes a Twitter OAuth login. It exchanges the callback's oauth_verifier and the stored
 * request token for an access token, and saves the token and its secret in the "twitter_oauth"
 * preferences. The login activity then ends with result 1 on success or 2 on any exception.
 */
package com.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import twitter4j.auth.AccessToken;

class TwitterTokenTask implements Runnable
{
    final T4JTwitterLoginActivity activity;
    final Uri uri;

    TwitterTokenTask(T4JTwitterLoginActivity activity, Uri uri)
    {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run()
    {
        String verifier = uri.getQueryParameter("oauth_verifier");

        try
        {
            AccessToken accessToken;

            SharedPreferences prefs = activity.getSharedPreferences("twitter_oauth", Context.MODE_PRIVATE);
            accessToken = T4JTwitterLoginActivity.twitter.getOAuthAccessToken(T4JTwitterLoginActivity.requestToken, verifier);

            SharedPreferences.Editor edit = prefs.edit();

            edit.putString("oauth_token", accessToken.getToken());
            edit.putString("oauth_token_secret", accessToken.getTokenSecret());
            // commit writes to storage synchronously, blocking the calling thread until it is
            // done.
            edit.commit();

            Log.d("T4JTwitterLogin", "TWITTER LOGIN SUCCESS!!!");

            // Set before finish, which follows in both paths, so the caller receives it.
            activity.setResult(1);
        }

        catch(Exception e)
        {
            e.printStackTrace();

            if(e.getMessage() != null)
                Log.e("T4JTwitterLogin", e.getMessage());

            else
                Log.e("T4JTwitterLogin", "ERROR: Twitter callback failed");

            activity.setResult(2);
        }

        activity.finish();
    }
}
