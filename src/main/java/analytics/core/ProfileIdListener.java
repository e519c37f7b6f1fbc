/*
 * Receives the fetched advertising ID, stores it both on Tracker and in the shared traits
 * message's device info, then calls Tracker.sendFcmToken after both are updated.
 */
package analytics.core;

import app.payload.TraitsMessage;
import pyze.agent.util.AdvertisingIdFetcher;

class ProfileIdListener implements AdvertisingIdFetcher.AdvertisingIdCallback {

    final Tracker owner;

    ProfileIdListener(Tracker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onIdFetched(String id) {

        Tracker.advertisingId = id;

        TraitsMessage traitsMessage = TraitsMessage.getInstance(Tracker.getAppContext());
        traitsMessage.contextInfo.device.advertisingId = id;

        Tracker.sendFcmToken(Tracker.getAppContext());
    }

}
