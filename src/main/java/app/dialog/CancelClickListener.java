/*
 * Click handler that cancels the fragment's dialog; cancel() runs any cancel listener before
 * dismissing it.
 */
package app.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final InAppDialogFragment fragment;

    CancelClickListener(InAppDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getDialog().cancel();
    }
}
