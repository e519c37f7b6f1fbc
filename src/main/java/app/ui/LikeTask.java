/*
 * Toggles the Twitter favorite on one social feed item off the UI thread and reports through the
 * adapter's feedHandler: message 1 for success, message 0 for failure, with the failure text left
 * in errorMessage. Nothing is sent when no stored access token and secret exist.
 */
package app.ui;

import com.global.T4JTwitterLoginActivity;

import java.util.HashMap;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

class LikeTask implements Runnable {
    final SocialFeedAdapter owner;
    final int position;
    LikeTask(SocialFeedAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }
    @Override
    public void run() {
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");

        String token = T4JTwitterLoginActivity.getAccessToken(owner.activity);
        String tokenSecret = T4JTwitterLoginActivity.getAccessTokenSecret(owner.activity);
        // Both token parts are needed; if either is null the run ends without sending a message.
        if (null != token && null != tokenSecret) {
            twitter.setOAuthAccessToken(new AccessToken(token, tokenSecret));
            try {
                // A selfLike of "yes" means the item is already liked, so it is un-favorited; any
                // other value favorites it. object_id must parse as a long, or the
                // NumberFormatException lands in the generic catch. selfLike itself is not changed
                // here.
                if(((String) ((HashMap<String, String>) owner.items.get(position)).get("selfLike")).equals("yes")) {
                    twitter.destroyFavorite(Long.valueOf((String) ((HashMap<String, String>) owner.items.get(position)).get("object_id")));
                } else {
                    twitter.createFavorite(Long.valueOf((String) ((HashMap<String, String>) owner.items.get(position)).get("object_id")));
                }
                owner.feedHandler.sendEmptyMessage(1);
            } catch (TwitterException te) {
                // Error code 139 is reported as success.
                if (te.getErrorCode() == 139) {
                    owner.feedHandler.sendEmptyMessage(1);
                } else {
                    if (te.getErrorMessage() != null) {
                        owner.errorMessage = te.getErrorMessage();
                    }
                    owner.feedHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null) {
                    owner.errorMessage = e.getMessage();
                }
                owner.feedHandler.sendEmptyMessage(0);
            }
        }
    }
}
