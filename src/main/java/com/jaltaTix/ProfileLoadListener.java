package com.jaltaTix;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

/**
 * Feeds load whether or not the profile arrives; on success the profile id is stored in
 * facebookToken first.
 */
class ProfileLoadListener extends OnProfileListener {
    
    final SocialFragment fragment;
    
    ProfileLoadListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onComplete(final Profile profile) {
        this.fragment.facebookToken = profile.getId();
        this.fragment.loadFeeds();
    }
    
    @Override
    public void onException(final Throwable t) {
        this.fragment.loadFeeds();
    }
    
    @Override
    public void onFail(final String s) {
        this.fragment.loadFeeds();
    }
}
