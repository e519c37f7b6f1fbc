// Stand-in for the time picker of the datetimepicker library (com.github.flavienlaurent), built
// for the old support library (see DatePickerDialog). The app uses only its listener.
package com.sleepbot.datetimepicker.time;

public class TimePickerDialog {
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }
}
