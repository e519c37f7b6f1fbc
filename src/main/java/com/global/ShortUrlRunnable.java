/*
 * Background task that fetches an invite short URL for the current business and customer from the
 * configured server, stores it in preferences and passes it to InviteShareRunnable on the UI
 * thread.
 */
package com.global;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;
import devTools.HttpRequestTask;

class ShortUrlRunnable implements Runnable {
    final ContactActions owner;

    ShortUrlRunnable(ContactActions owner) {
        this.owner = owner;
    }

    public void run() {
        String link = String.format("%s/api%s/api/get_invite_short_url/%s/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), BizDataManager.currentBiz.getBizid(), BizDataManager.currentCustomer.getCustId());
        HttpRequestTask request = new HttpRequestTask(PaptapApplication.getAppContext());
        String shortUrl = request.fetchUrl(link);
        AppUtils.savePreference("shortUrl", shortUrl);
        // The preference is saved even when the activity is gone, and the share dialog is shown
        // only while an activity is still set.
        if (owner.activity != null)
            owner.activity.runOnUiThread(new InviteShareRunnable(this, shortUrl));
    }
}
