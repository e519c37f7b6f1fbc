/*
 * Completion callback for audio playback: stops and resets the host activity's shared MediaPlayer,
 * then has the fragment reset the play buttons for the given view.
 */
package com.jaltaTix;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final View view;
    final BizInfoFragment host;

    PlaybackCompletionListener(BizInfoFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ((HomeActivity) host.getActivity()).mediaPlayer.stop();
        ((HomeActivity) host.getActivity()).mediaPlayer.reset();
        host.resetPlayButtons(view);
    }
}
