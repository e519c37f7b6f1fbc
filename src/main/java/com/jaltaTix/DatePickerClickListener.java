/*
 * Opens a date picker for the tapped TextView of an EditProfileActivity, starting from the date
 * already shown or from today. The tapped view is stored in the activity's dateText field, and the
 * activity is handed to the dialog.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

    private final EditProfileActivity activity;

    DatePickerClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateText = (TextView) v;

        String date;
        // Text without '/' (an empty field, for instance) is replaced by today's date, formatted
        // by AppUtils.formatDate from epoch seconds.
        if (activity.dateText.getText().toString().contains("/")) {
            date = activity.dateText.getText().toString();
        } else {
            date = AppUtils.formatDate(System.currentTimeMillis() / 1000);
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (!AppUtils.isEmpty(date)) {
            String[] d = date.split("/");
            // Format '1' reads month/day/year, e.g. '03/14/1990' gives month index 2 and day 14;
            // any other setting reads day/month/year. Text split by '/' into fewer than three
            // parts throws.
            if (JsonUtils.dateFormat.equals("1")) {
                year = Integer.parseInt(d[2]);
                month = Integer.parseInt(d[0]) - 1;
                day = Integer.parseInt(d[1]);
            } else {
                year = Integer.parseInt(d[2]);
                month = Integer.parseInt(d[1]) - 1;
                day = Integer.parseInt(d[0]);
            }

        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(activity, year, month, day, true);
        datePickerDialog.setCloseOnSingleTapDay(true);
        datePickerDialog.setYearRange(1930, 2028);
        datePickerDialog.show(activity.getSupportFragmentManager(), "datepicker");
    }
}
