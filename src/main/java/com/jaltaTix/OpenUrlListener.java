/*
 * Opens a browser-style ACTION_VIEW intent on click: the Stripe URL if the owning ActionPopUp has
 * stripeEnabled at click time, otherwise the zooz URL.
 */
package com.jaltaTix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlListener implements View.OnClickListener {
    final ActionPopUp owner;

    OpenUrlListener(ActionPopUp actionPopUp) {
        owner = actionPopUp;
    }

    @Override
    public void onClick(View v) {
        String url;
        if (owner.stripeEnabled) {
            url = "https://stripe.com";
        } else
            url = "http://zooz.com";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.startActivity(i);
    }
}
