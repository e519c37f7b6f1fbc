package com.elroZo;

import android.widget.SeekBar;

class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {




    PriceSeekBarListener(MarketSettingsFragment marketsettingsfragment) {
        fragment = marketsettingsfragment;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    final MarketSettingsFragment fragment;

    /**
     * Shows the distance, clamped to a minimum of 1. Dragging to 0 moves the bar to 1; that
     * re-enters here with 1 and shows "1".
     */
    public void onProgressChanged(SeekBar seekbar, int k, boolean flag) {
        int j = k;
        // The distance never goes below 1
        if (j < 1) {
            fragment.distanceBar.setProgress(1);
            j = 1;
        }
        fragment.distanceText.setText(Integer.toString(j));
    }
}
