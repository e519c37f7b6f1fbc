/*
 * Handles a tap on a feed row's Facebook control. It records the tag's position and the row's
 * likes text view on the adapter. It then publishes at once if SimpleFacebook reports a login, or
 * asks the feed source to log in first with that position.
 */
package app.ui;

import android.view.View;

import com.sromku.simple.fb.SimpleFacebook;

class LoginClickListener implements View.OnClickListener {
    final SocialFeedAdapter.SocialViewHolder owner;

    LoginClickListener(SocialFeedAdapter.SocialViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer row position, or the cast throws.
        int position = ((Integer) view.getTag()).intValue();
        this.owner.adapter.likePosition = position;
        this.owner.adapter.likeView = this.owner.fbLikesText;
        if (SimpleFacebook.getInstance(this.owner.adapter.activity).isLogin()) {
            this.owner.adapter.publishToFacebook(position);
        } else {
            this.owner.adapter.feedSource.requestFacebookLogin(this.owner.adapter, this.owner.adapter.likePosition);
        }
    }
}
