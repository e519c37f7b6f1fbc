/*
 * When a profile request completes, this logs the profile's id under the tag "hh" and does nothing
 * else.
 */
package app.ui;

import android.util.Log;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

class ProfileLoadListener extends OnProfileListener
{
    final SocialFeedAdapter  owner;

    ProfileLoadListener(SocialFeedAdapter  owner) { this .owner = owner; }

    @Override
    public void onComplete(Profile profile)
    {
        Log.i("hh", "My profile id = " + profile.getId());
    }
}
