/*
 * Fills in and submits a verification code when an SMS arrives. It unregisters the SMS listener
 * first, waits 1800 ms, copies six characters into the code field, then after another 500 ms
 * clicks the verify button through the activity's submit listener.
 */
package com.jaltaTix;

import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.global.SmsReceiver;
import com.paptap.pt257911.R;

class SmsCodeListener2 implements SmsReceiver.SmsListener {
    final ClientRegistrationActivity activity;
    final EditText codeInput;

    SmsCodeListener2(ClientRegistrationActivity clientActivity, EditText editText) {
        activity = clientActivity;
        codeInput = editText;
    }

    @Override // com.global.SmsReceiver.SmsListener
    public void onSmsReceived(final String message) {
        SmsReceiver.clearListener();
        final Handler handler = new Handler();
        final EditText editText = codeInput;
        handler.postDelayed(new Runnable() {
            public void run() {
                // the six-digit code follows the last ": " in the message
                int i = message.lastIndexOf(": ");
                // For "Your code: 123456", lastIndexOf gives 9, so characters 11 to 16 yield
                // 123456; a message too short after the marker throws.
                editText.setText(message.substring(i + 2, i + 8));
                TextView view = (TextView) activity.findViewById(R.id.verifyButton);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        activity.submitClickListener.onClick(view);
                    }
                }, 500);
            }
        }, 1800);
    }
}
