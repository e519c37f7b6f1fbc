/*
 * Copies the fetched profile into FacebookManager.store and then continues the login. It either
 * goes straight to the code fetch or runs the page permission request when the login asked for
 * accounts.
 */
package com.global;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

class FacebookProfileListener extends OnProfileListener {
    final FacebookLoginListener loginListener;

    FacebookProfileListener(FacebookLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void onComplete(Profile profile) {
        super.onComplete(profile);
        // State holds the email and city holds the id, both of which FetchCodeRunnable sends; zip
        // gets the name and country the picture.
        FacebookManager.store.setState(profile.getEmail());
        FacebookManager.store.setCity(profile.getId());
        FacebookManager.store.setZip(profile.getName());
        FacebookManager.store.setCountry(profile.getPicture());
        if (!loginListener.fetchAccounts) {
            new FacebookManager().startFetch(this.loginListener.activity);
        } else {
            FacebookManager.requestPagePermission(this.loginListener.activity);
        }
    }
}
