/*
 * Runs on the UI thread after ShortUrlRunnable has fetched an invite short URL: it builds the
 * share text, hides the HomeActivity progress dialog and opens the share dialog with that URL.
 */
package com.global;

import com.jaltaTix.HomeActivity;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class InviteShareRunnable implements Runnable {
    final String shortUrl;
    final ShortUrlRunnable owner;

    InviteShareRunnable(ShortUrlRunnable owner, String shortUrl) {
        this.owner = owner;
        this.shortUrl = shortUrl;
    }

    public void run() {
        String defaultShareTxt = BizDataManager.getTypeTwelveValue();
        // An empty configured text falls back to the invite_friend_body resource with #bizname#
        // and #url# substituted; otherwise the configured text gets the URL on a new line.
        if (defaultShareTxt.equals(""))
            defaultShareTxt = owner.owner.activity.getString(R.string.invite_friend_body).replace("#bizname#", BizDataManager.currentBiz.getBizShortName()).replace("#url#", shortUrl);
        else
            defaultShareTxt = String.format("%s\n%s", defaultShareTxt, shortUrl);

        ((HomeActivity) owner.owner.activity).hideProgressDialog();

        AppUtils.showShareDialog(owner.owner.activity, owner.owner.activity.getString(R.string.invite_friend_subject), defaultShareTxt, defaultShareTxt, shortUrl);
    }
}
