package com.lormeDex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any change of the phone number undoes its verification: the warning and the verify button come
 * back, as they do when the country changes.
 */
class PhoneTextWatcher implements TextWatcher {

    final AdminRegisterFragment fragment;

    PhoneTextWatcher(AdminRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.showPhoneWarning();
    }
}
