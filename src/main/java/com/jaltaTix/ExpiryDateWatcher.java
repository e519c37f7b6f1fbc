/*
 * After each edit, refreshes the pop-up's buy button style and shows the hint label only while
 * there is text. It then rewrites the text toward MM/yy, comparing it with the pop-up's lastExpiry
 * to tell typing from deleting.
 */
package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Formats the card expiry input as MM/yy and rejects dates in the past.
class ExpiryDateWatcher implements TextWatcher {
    final ActionPopUp popUp;
    final EditText editText;
    final TextView hintText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    ExpiryDateWatcher(ActionPopUp actionPopUp, EditText editText, TextView textView) {
        this.popUp = actionPopUp;
        this.editText = editText;
        this.hintText = textView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.popUp.applyBuyButtonTheme();
        if (this.editText.getText().toString().equals("")) {
            this.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.hintText.setVisibility(View.VISIBLE);
        }
        String input = editable.toString();
        // Two digits typed forward: a month up to 12 gets "/" and the cursor moves to the end
        // ("07" becomes "07/"); a larger value such as "13" loses its last digit.
        if (editable.length() == 2 && !this.popUp.lastExpiry.endsWith("/")) {
            if (Integer.parseInt(input) <= 12) {
                EditText field = this.editText;
                field.setText(String.format("%s/", field.getText().toString()));
                EditText cursorField = this.editText;
                cursorField.setSelection(cursorField.getText().toString().length());
            } else {
                this.editText.getText().delete(editable.length() - 1, editable.length());
            }
        } else if (editable.length() == 2 && this.popUp.lastExpiry.endsWith("/")) {
            // Two characters coming from a text that ended in "/" means the slash was just
            // deleted, so the digit before it goes too: backspacing "12/" leaves "1".
            Editable trimmed = this.editText.getText().delete(editable.length() - 1, editable.length());
            EditText field = this.editText;
            field.setText(trimmed.toString());
            EditText cursorField = this.editText;
            cursorField.setSelection(cursorField.getText().toString().length());
        } else {
            if (editable.length() == 1) {
                // A first digit above 1 cannot start a two-digit month, so it is padded: "5"
                // becomes "05/". "0" and "1" wait for a second digit.
                if (Integer.parseInt(input) > 1) {
                    this.editText.setText("0" + editable.toString() + "/");
                }
                EditText cursorField = this.editText;
                cursorField.setSelection(cursorField.getText().toString().length());
            } else if (editable.length() == 5) {
                // Non-lenient parsing rejects impossible months; a parse failure is caught and
                // printed, and the text stays as typed.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
                simpleDateFormat.setLenient(false);
                try {
                    // Today is formatted and reparsed as MM/yy so only month and year are
                    // compared. The current month passes; an earlier one such as "01/20" loses its
                    // last character.
                    if (simpleDateFormat.parse(input).before(simpleDateFormat.parse(simpleDateFormat.format(new Date())))) {
                        Editable trimmed = this.editText.getText().delete(editable.length() - 1, editable.length());
                        EditText field = this.editText;
                        field.setText(trimmed.toString());
                        EditText cursorField = this.editText;
                        cursorField.setSelection(cursorField.getText().toString().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored after every rewrite, including nested watcher calls triggered by setText and
        // delete, so the next edit compares against the final text.
        this.popUp.lastExpiry = this.editText.getText().toString();
    }
}
