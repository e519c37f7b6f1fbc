// Stand-in for the date picker of the datetimepicker library (com.github.flavienlaurent): the
// served build is made for the old support library, whose DialogFragment the app's androidx
// fragment managers can't show. Same calls, on Android's own DatePicker.
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

public class DatePickerDialog extends DialogFragment {
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private int minYear = 1900, maxYear = 2100;
    private boolean closeOnSingleTapDay;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    /** No vibration in this stand-in. */
    public void setVibrate(boolean vibrate) {
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public void setCloseOnSingleTapDay(boolean close) {
        closeOnSingleTapDay = close;
    }

    /** Picks a date as the user would, and tells the listener. */
    public void selectDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        if (listener != null) listener.onDateSet(this, year, month, day);
        if (getDialog() != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.init(year, month, day, null);
        java.util.Calendar min = java.util.Calendar.getInstance();
        min.set(minYear, 0, 1);
        java.util.Calendar max = java.util.Calendar.getInstance();
        max.set(maxYear, 11, 31);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        return new AlertDialog.Builder(getActivity()).setView(picker)
                .setPositiveButton(android.R.string.ok, (d, w) -> selectDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()))
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
