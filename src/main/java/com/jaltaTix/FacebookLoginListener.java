/*
 * Listens for the result of a Facebook login; a successful login publishes the post at the
 * fragment's pendingPosition through the feed adapter.
 */
package com.jaltaTix;

import app.ui.SocialFeedAdapter;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

class FacebookLoginListener implements OnLoginListener {
    
    final SocialFeedAdapter adapter;
    final SocialFragment fragment;
    
    FacebookLoginListener(final SocialFragment fragment, final SocialFeedAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    
    /**
     * Cancel, exception and failure are all ignored, so the pending post is not published and
     * pendingPosition is left as it was.
     */
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onException(final Throwable t) {
    }
    
    @Override
    public void onFail(final String s) {
    }
    
    @Override
    public void onLogin(final String s, final List<Permission> list, final List<Permission> list2) {
        this.adapter.publishToFacebook(this.fragment.pendingPosition);
    }
}
