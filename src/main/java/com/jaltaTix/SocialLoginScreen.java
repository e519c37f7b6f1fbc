package com.jaltaTix;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the booking date label: each date written into it becomes the selected date, and the
 * free slots of that date are fetched.
 */
class SocialLoginScreen implements TextWatcher {
    final MeetingBookingFragment fragment;

    SocialLoginScreen(MeetingBookingFragment fragment) {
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
        fragment.selectedDates = s.toString();
        fragment.loadMeetings();
    }
}
