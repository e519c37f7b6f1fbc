/*
 * Click listener of a BizInfoFragment that opens the URL stored in the clicked view's tag, sending
 * YouTube links to YouTubeLauncher and all other links to an ACTION_VIEW intent.
 */
package com.jaltaTix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import devTools.YouTubeLauncher;

class TagLinkClickListener implements View.OnClickListener {

    final BizInfoFragment fragment;

    TagLinkClickListener(BizInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry a tag; its text form is taken as the URL.
        String videoURL = v.getTag().toString();
        if (videoURL.toLowerCase().contains("youtube"))
            new YouTubeLauncher().openVideo(fragment.activity, videoURL);
        else {
            Intent tagIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoURL));
            fragment.startActivity(tagIntent);
        }
    }
}
