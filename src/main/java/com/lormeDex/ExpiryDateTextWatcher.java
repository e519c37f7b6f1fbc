/*
 * Formats a card expiry field as MM/yy while the user types. It keeps the previous text in the
 * owner's pendingValue2 and updates that after every change, so a deletion can be told apart from
 * typing.
 */
package com.lormeDex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ExpiryDateTextWatcher implements TextWatcher {
    final EditText textField;
    final PlanPurchaseFragment owner;

    ExpiryDateTextWatcher(PlanPurchaseFragment owner, EditText textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    // Formats the input as MM/yy and rejects months above 12 and dates in the past
    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Two digits after text with no slash: a month of 12 or less gets a slash appended, so 07
        // becomes 07/, while 13 loses its last digit. setText fires this watcher again, which at
        // length 3 only records the new text.
        if (editable.length() == 2 && !owner.pendingValue2.endsWith("/")) {
            if (Integer.parseInt(s) <= 12) {
                textField.setText(String.format("%s/", textField.getText().toString()));
                textField.setSelection(textField.getText().toString().length());
            } else {
                textField.getText().delete(editable.length() - 1, editable.length());
            }
        } else if (editable.length() == 2 && owner.pendingValue2.endsWith("/")) {
            textField.setText(textField.getText().delete(editable.length() - 1, editable.length()).toString());
            textField.setSelection(textField.getText().toString().length());
        } else if (editable.length() == 1) {
            if (Integer.parseInt(s) > 1) {
                textField.setText("0" + textField.getText().toString() + "/");
            }
            textField.setSelection(textField.getText().toString().length());
        } else if (editable.length() == 5) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
            dateFormat.setLenient(false);
            try {
                Date date = dateFormat.parse(s);
                Date currentDate = new Date();
                if (date.before(currentDate)) {
                    textField.setText(textField.getText().delete(editable.length() - 1, editable.length()).toString());
                    textField.setSelection(textField.getText().toString().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recorded last, after any reformatting, so the next call compares against the text as it
        // is shown.
        owner.pendingValue2 = textField.getText().toString();
    }
}
