package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link stored in the clicked view's tag in an external viewer.
 */
class LinkClickListener implements View.OnClickListener {
    final SocialFeedAdapter.SocialViewHolder owner;

    LinkClickListener(SocialFeedAdapter.SocialViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String text = view.getTag().toString();
        if (text != null) {
            if (!text.startsWith("http://") && !text.startsWith("https://")) {
                text = String.format("http://%s", text);
            }
            this.owner.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(text)));
        }
    }
}
