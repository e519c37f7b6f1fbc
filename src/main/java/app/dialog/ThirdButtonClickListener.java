/*
 * Reports a tap on the message's third button to the fragment, with its action and the whole
 * message.
 */
package app.dialog;

import android.view.View;

import com.pyze.android.inapp.dto.InAppMessage;

class ThirdButtonClickListener implements View.OnClickListener {
    final InAppDialogFragment fragment;
    final InAppMessage action;

    ThirdButtonClickListener(InAppDialogFragment fragment, InAppMessage action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Button number 3 maps to list index 2, so at least three buttons must exist.
        this.fragment.handleButtonClick(3, this.action.content.buttons.get(2).action, this.action);
    }
}
