package com.jaltaTix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ExternalLinkClickListener implements View.OnClickListener {

    final SocialPostFragment owner;

    ExternalLinkClickListener(SocialPostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        String url = view.getTag().toString();
        if (url != null)
        {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = String.format("http://%s", url);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            owner.activity.startActivity(browserIntent);
        }
    }
}
