/*
 * Runnable that reapplies scratch card theme colors to its stored container each time it runs.
 */
package app.forms;

import android.view.ViewGroup;

final class ScratchRefreshTask implements Runnable {
    final ViewGroup wrapper;

    ScratchRefreshTask(ViewGroup container) {
        wrapper = container;
    }

    @Override
    public void run() {
        ScratchCardHelper.applyThemeColors(wrapper);
    }
}
