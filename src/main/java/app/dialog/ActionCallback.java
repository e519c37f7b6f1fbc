/*
 * Forwards each in-app message it receives straight to the owning dialog fragment, which displays
 * it.
 */
package app.dialog;

import com.pyze.android.inapp.dto.InAppMessage;

class ActionCallback implements InAppDialogFragment.MessageListener {
    final InAppDialogFragment fragment;

    ActionCallback(InAppDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(InAppMessage action) {
        fragment.showMessage(action);
    }
}
