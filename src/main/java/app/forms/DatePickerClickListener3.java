/*
 * Opens a date picker for a tapped date label, seeded from the label's own slash-separated date
 * or, if it has none, from today. The form builder both keeps the tapped label in its labelView
 * field and acts as the dialog's listener, so it receives the picked date. The dialog is shown
 * through the builder's activity, which must be a FragmentActivity.
 */
package app.forms;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import java.util.Calendar;

class DatePickerClickListener3 implements View.OnClickListener {

    private final FormFieldBuilder host;

    DatePickerClickListener3(FormFieldBuilder var) {
        host = var;
    }

    @Override
    public void onClick(View view){
        host.labelView = (TextView) view;
        String q;
        int year;
        int month;
        int day;
        String [] dateArr;
        // Text without a slash is replaced by the current time in seconds, formatted by AppUtils.
        if (!host.labelView.getText().toString().contains("/")) {
            q = AppUtils.formatDate(System.currentTimeMillis()/1000);
        }
        else q = host.labelView.getText().toString();

        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH); // Note: zero based!
        day = now.get(Calendar.DAY_OF_MONTH);

        if (!AppUtils.isEmpty(q)) {
            dateArr = q.split("/");
            // "1" means the date is written month first
            if (JsonUtils.dateFormat.equals("1")) {
                year = Integer.parseInt(dateArr[2]);
                // The minus one turns the written month into Calendar's zero-based index, so a
                // month field of 3 becomes 2.
                month = Integer.parseInt(dateArr[0]) - 1;
                day = Integer.parseInt(dateArr[1]);
            }
            else {
                year = Integer.parseInt(dateArr[2]);
                month = Integer.parseInt(dateArr[1]) - 1;
                day = Integer.parseInt(dateArr[0]);
            }
        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        host,
                        year,
                        month,
                        day,
                        true
                );

        datePickerDialog.setVibrate(true);
        datePickerDialog.setYearRange(1930,
                2028
        );
        datePickerDialog.show(((FragmentActivity) host.activity).getSupportFragmentManager(), "datepicker");
    }
};
