/*
 * Opens a date picker seeded from the tapped label's text, or from the current time when that text
 * has no slash, with parent passed as the dialog's listener.
 */
package app.forms;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import devTools.AppUtils;
import AppConfig.JsonUtils;

class DatePickerClickListener2 implements View.OnClickListener {

    final FormFieldBuilder parent;

    DatePickerClickListener2(FormFieldBuilder parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The tapped label is kept on parent, which is handed to the dialog below, so the label to
        // update is known when a date is chosen.
        parent.labelView = (TextView) v;

        String dateString;
        if (parent.labelView.getText().toString().contains("/")) {
            dateString = parent.labelView.getText().toString();
        } else {
            dateString = AppUtils.formatDate(System.currentTimeMillis() / 1000);
        }

        // Today's values are used only when dateString is empty.
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);

        if (!AppUtils.isEmpty(dateString)) {
            String[] dateParts = dateString.split("/");
            // "1" means the month comes before the day
            if (JsonUtils.dateFormat.equals("1")) {
                // Calendar months start at zero, hence the minus one. With month first,
                // "03/15/2024" gives year 2024, month 2 and day 15.
                currentYear = Integer.parseInt(dateParts[2]);
                currentMonth = Integer.parseInt(dateParts[0]) - 1;
                currentDay = Integer.parseInt(dateParts[1]);
            } else {
                // With day first, "15/03/2024" gives the same year 2024, month 2 and day 15.
                currentYear = Integer.parseInt(dateParts[2]);
                currentMonth = Integer.parseInt(dateParts[1]) - 1;
                currentDay = Integer.parseInt(dateParts[0]);
            }
        }

        DatePickerDialog dpd =
                DatePickerDialog.newInstance(
                        parent, currentYear, currentMonth, currentDay, true);
        dpd.setVibrate(true);
        // Years outside 1930 to 2028 can't be picked in the dialog.
        dpd.setYearRange(1930, 2028);
        dpd.show(
                ((FragmentActivity) parent.activity).getSupportFragmentManager(),
                "datepicker");
    }
}
