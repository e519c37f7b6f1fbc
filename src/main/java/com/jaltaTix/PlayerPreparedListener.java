/*
 * Once the MediaPlayer has finished preparing, hides the host activity's progress dialog, starts
 * playback and asks the fragment to show its sound meter on the given player view.
 */
package com.jaltaTix;

import android.media.MediaPlayer;
import android.view.View;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final View playerView;
	final BizInfoFragment fragment;

	PlayerPreparedListener(BizInfoFragment bizInfoFragment, View playerView){
		this.fragment=bizInfoFragment;
		this.playerView=playerView;
	}

	@Override
	public void onPrepared(MediaPlayer player) {

		((HomeActivity)fragment.getActivity()).hideProgressDialog();
		
		player.start();
		
		fragment.showSoundMeter(playerView);
	}

}
