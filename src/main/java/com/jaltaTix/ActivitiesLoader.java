/*
 * Background task that fetches the next page of public activities for the social fragment reached
 * through the load-more listener. It reports to that fragment's handler2: message 0 after storing
 * an error text, and message 6 after storing the fetched items.
 */
package com.jaltaTix;

import com.paptap.pt257911.R;

import devTools.ApiClient;
import devTools.AppUtils;

class ActivitiesLoader implements Runnable {
    final LoadMoreListener2 owner;

    ActivitiesLoader(LoadMoreListener2 loadMoreListener2) {
        this.owner = loadMoreListener2;
    }

    @Override
    public void run() {
        try {

            // When there is no network, no request is made and the no-connection text is passed on
            // as the error.
            if (!AppUtils.isNetworkAvailable(owner.owner.activity)) {
                owner.owner.errorText = owner.owner.getResources().getString(R.string.menu_label_230);
                owner.owner.handler2.sendEmptyMessage(0);
            } else {
                // The fetched result is stored before message 6 is sent, so it is already in place
                // when the handler receives that message.
                owner.owner.googlePlusPendingItems = ApiClient.fetchJsonWithPrefix(owner.owner.googlePlusNextUrl, String.format("https://www.googleapis.com/plus/v1/people/%s/activities/public?key=YOUR_API_KEY", owner.owner.comboNextUrl));

                owner.owner.handler2.sendEmptyMessage(6);
            }


        } catch (Exception exception) {


            // Any failure during the fetch is reported as a communication error through the same
            // message 0 path.
            owner.owner.errorText = owner.owner.getResources().getString(R.string.comunication_error);
            owner.owner.handler2.sendEmptyMessage(0);
        }
    }
}
