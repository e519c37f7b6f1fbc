/*
 * Reports a tap on the message's second button to the fragment, with its action and the whole
 * message.
 */
package app.dialog;

import android.view.View;

import com.pyze.android.inapp.dto.InAppMessage;

class SecondButtonClickListener implements View.OnClickListener {
    final InAppDialogFragment fragment;
    final InAppMessage action;

    SecondButtonClickListener(InAppDialogFragment fragment, InAppMessage action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Button number 2 maps to list index 1, so the message must carry at least two buttons.
        this.fragment.handleButtonClick(2, this.action.content.buttons.get(1).action, this.action);
    }
}
