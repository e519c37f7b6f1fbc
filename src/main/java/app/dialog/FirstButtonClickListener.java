/*
 * Reports a tap on the message's first button to the fragment, with its action and the whole
 * message.
 */
package app.dialog;

import android.view.View;

import com.pyze.android.inapp.dto.InAppMessage;

class FirstButtonClickListener implements View.OnClickListener {
    final InAppDialogFragment fragment;
    final InAppMessage action;

    FirstButtonClickListener(InAppDialogFragment fragment, InAppMessage action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Button numbers are one-based while the list is zero-based, so the list must hold at
        // least one entry.
        this.fragment.handleButtonClick(1, this.action.content.buttons.get(0).action, this.action);
    }
}
