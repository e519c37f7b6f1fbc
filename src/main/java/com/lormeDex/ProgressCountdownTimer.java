/*
 * Drives AdminStepsPreviewFragment's progress bar and percentage text from a countdown, advancing
 * its step index as it goes. At the end it opens the finish screen or shows a progress spinner.
 */
package com.lormeDex;

import android.os.CountDownTimer;

class ProgressCountdownTimer extends CountDownTimer {
    final AdminStepsPreviewFragment asp;

    ProgressCountdownTimer(AdminStepsPreviewFragment asp, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.asp = asp;
    }

    @Override
    public void onFinish() {
        asp.progressBar.setProgress(100);
        asp.percentageText.setText(String.format("%s%%", 100));
        // finished is set before the check, so the fragment can open the finish screen itself
        // later when it was not started yet.
        asp.finished = true;
        if (asp.started) {
            asp.openFinishFragment();
        } else {
            ((AdminPreview) asp.getActivity()).showProgress("");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Assumes a 50-second timer. With 25000 ms left, (50000 - 25000) / 500 = 50, so progress
        // runs from 0 to 100.
        int val = (int) ((50000L - millisUntilFinished) / 500L);
        asp.progressBar.setProgress((val));
        asp.percentageText.setText(String.format("%s%%", val));

        // Each tick landing on a multiple of 20 moves to the next step. Steps fade out from the
        // second step on.
        if (val % 20 == 0) {

            asp.stepIndex++;
            if (asp.stepIndex > 1) {
                asp.fadeOutSteps();
            }
        }

    }
}
