/*
 * Retweets one feed item on a worker thread with Twitter4J and reports the outcome to the feed
 * adapter's handler. It builds a client from the stored access token and secret, then retweets the
 * status whose id is the item's object_id. On success it sends message 2. On failure it first
 * stores the error text in the adapter for display and then sends message 0.
 */
package app.ui;

import com.global.T4JTwitterLoginActivity;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

class RetweetTask implements Runnable
{
    final SocialFeedAdapter feed;
    final int position;

    RetweetTask(SocialFeedAdapter feed, int position)
    {
        this.feed = feed;
        this.position = position;
    }

    public void run()
    {
        AccessToken myAccess;
        Twitter twitterOBJ = new TwitterFactory().getInstance();
        twitterOBJ.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        myAccess = new AccessToken(T4JTwitterLoginActivity.getAccessToken(feed.activity), T4JTwitterLoginActivity.getAccessTokenSecret(feed.activity));
        twitterOBJ.setOAuthAccessToken(myAccess);
        try
        {
            // A missing or non-numeric object_id throws NumberFormatException, not
            // TwitterException, so it lands in the generic catch below and is reported as an
            // error.
            twitterOBJ.retweetStatus(Long.valueOf(feed.items.get(position).get("object_id")));
            feed.feedHandler.sendEmptyMessage(2);
        }
        catch (TwitterException exception)
        {
            // error code 327 is handled like a successful retweet
            if (exception.getErrorCode() != 327)
            {
                if (exception.getErrorMessage() != null)
                    feed.errorMessage = exception.getErrorMessage();
                feed.feedHandler.sendEmptyMessage(0);
            }
            else
                feed.feedHandler.sendEmptyMessage(2);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            if (exception.getMessage() != null)
                feed.errorMessage = exception.getMessage();
            feed.feedHandler.sendEmptyMessage(0);
        }
    }
}
