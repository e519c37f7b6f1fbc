/*
 * When a dialog is dismissed, removes any pending posts of the given runnable from the handler, so
 * a delayed task tied to the dialog does not run after the dialog closes.
 */
package devTools;

import android.content.DialogInterface;
import android.os.Handler;

final class RemoveCallbackOnDismissListener implements DialogInterface.OnDismissListener {
    final Handler handler;
    final Runnable runnable;

    RemoveCallbackOnDismissListener(final Handler _handler, final Runnable _runnable) {
        handler=_handler;
        runnable=_runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacks(runnable);
    }
}
