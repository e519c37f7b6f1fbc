/*
 * Opens a date picker for ProfileFragment's birth date field, with the fragment as the listener
 * that receives the picked date. The picker starts on the date in the field when the field holds
 * slash-separated text, and on today's date otherwise.
 */
package com.elroZo;

import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import devTools.AppUtils;

import java.util.Calendar;

import AppConfig.JsonUtils;

class DatePickerClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    DatePickerClickListener(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onClick(View v) {

        // Text without a "/" (for example, an empty field) is replaced by the current time in
        // seconds, formatted through AppUtils.formatDate.
        String birthDate = fragment.birthDateField.getText().toString().contains("/") ? fragment.birthDateField.getText().toString()
                : AppUtils.formatDate(System.currentTimeMillis() / 1000);
        // These today's values stay in use only when birthDate turns out empty.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (!AppUtils.isEmpty(birthDate)) {
            String[] date = birthDate.split("/");

            // "1" means the date is shown month first
            if (JsonUtils.dateFormat.equals("1")) {

                // With format "1", the text 03/05/... gives month 2 and day 5. With any other
                // format, 05/03/... gives the same values.
                year = Integer.parseInt(date[2]);
                // One is subtracted because the picker uses zero-based months; updateBirthDateText
                // adds it back when showing the picked date.
                month = Integer.parseInt(date[0]) - 1;
                day = Integer.parseInt(date[1]);
            } else {

                year = Integer.parseInt(date[2]);
                month = Integer.parseInt(date[1]) - 1;
                day = Integer.parseInt(date[0]);
            }
        }

        // Passing the fragment as the listener sends the picked date to ProfileFragment.onDateSet.
        DatePickerDialog cdp = DatePickerDialog.newInstance(fragment, year, month, day, true);
        cdp.setCloseOnSingleTapDay(true);

        // The year list is limited to this fixed span, so a seeded year outside it is not offered
        // in the list.
        cdp.setYearRange(1930, 2028);
        cdp.show(fragment.getActivity().getSupportFragmentManager(), "datepicker");
    }

    }
