/*
 * Mirrors a seek bar's progress into Main's distance label and keeps the value at 1 or more.
 */
package com.market;

import android.widget.SeekBar;

class ProgressLabelSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Main main;
	final SeekBar seekBar;

	ProgressLabelSeekListener(Main main, SeekBar seekBar) {
		this.main = main;
		this.seekBar = seekBar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// A progress of 0 is pushed back to 1, both on the bar and in the label, so the label
		// never shows a distance below 1.
		if (progress < 1) {
			this.seekBar.setProgress(1);

			progress = 1;
		}

		main.distanceLabel.setText(Integer.toString(progress));

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
