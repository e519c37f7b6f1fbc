/*
 * Mirrors the settings fragment's distance seek bar in its distance text, raising any value below
 * 1 to 1 on both the bar and the text.
 */
package com.elroZo;

import android.widget.SeekBar;

class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {




    PriceSeekBarListener(MarketSettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    final MarketSettingsFragment fragment;

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int distance = progress;
        // The distance never goes below 1
        if (distance < 1) {
            // Dragging to 0 sets the progress back to 1, which calls this method again with 1.
            fragment.distanceBar.setProgress(1);
            distance = 1;
        }
        fragment.distanceText.setText(Integer.toString(distance));
    }
}
