/*
 * Click handler that opens the stored link in a viewer through an ACTION_VIEW intent started from
 * the fragment.
 */
package com.jaltaTix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final BizInfoFragment fragment;
    final String link;

    LinkClickListener(BizInfoFragment bizInfoFragment, String link) {
        this.fragment = bizInfoFragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        String url = this.link;
        if (url != null) {
            if (!(url.startsWith("http://") || this.link.startsWith("https://"))) {
                url = String.format("http://%s", url);
            }
            this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }
}
