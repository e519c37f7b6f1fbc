/*
 * Logs each buffering progress value a MediaPlayer reports, passed as i, under the log tag
 * Buffering.
 */
package com.jaltaTix;

import android.media.MediaPlayer;
import android.util.Log;

class BufferingLogListener implements MediaPlayer.OnBufferingUpdateListener {

    final BizInfoFragment owner;

    BufferingLogListener(BizInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
    {
        Log.i("Buffering", i + "");
    }
}
