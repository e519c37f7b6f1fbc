/*
 * SMS listener that fills a verification code into an input and then presses the verify button.
 */
package com.jaltaTix;

import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.global.SmsReceiver;
import com.paptap.pt257911.R;

class SmsCodeListener implements SmsReceiver.SmsListener {
    final EditText codeInput;
    final HomeActivity activity;

    SmsCodeListener(HomeActivity activity, EditText codeInput) {
        this.activity = activity;
        this.codeInput = codeInput;
    }

    @Override
    public void onSmsReceived(final String message) {
        // The listener is cleared first, so only one SMS is handled.
        SmsReceiver.clearListener();

        new Handler().postDelayed(() -> {
            // The code is the six characters following the last ": "
            int separatorIndex = message.lastIndexOf(": ");
            // For "Code: 123456", the separator is at 4, so substring(6, 12) gives "123456". The
            // message must have six characters after the separator, or substring throws.
            String verificationCode = message.substring(separatorIndex + 2, separatorIndex + 8);
            codeInput.setText(verificationCode);

            TextView verifyButton = (TextView) activity.credentialsView.findViewById(R.id.verifyButton);
            // The verify tap comes 500 ms after the code is filled in, which is 2.3 seconds after
            // the SMS arrived.
            new Handler().postDelayed(() -> activity.submitClickListener.onClick(verifyButton), 500);
        }, 1800L);  // Delay in milliseconds
    }
}
