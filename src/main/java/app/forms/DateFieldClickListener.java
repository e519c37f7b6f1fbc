/*
 * Opens a date picker seeded from the tapped label's text, or from today when the label holds no
 * slash-separated date. The tapped label is kept in the builder's labelView first, and the builder
 * is passed to the dialog as its date-set listener.
 */
package app.forms;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import java.util.Calendar;

class DateFieldClickListener implements View.OnClickListener{
    final FormFieldBuilder host;

    DateFieldClickListener(FormFieldBuilder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.labelView = (TextView) v;
        String displayDate;

        //if value already has date then set it
        displayDate = host.labelView.getText().toString().contains("/")? host.labelView.getText().toString():AppUtils.formatDate(System.currentTimeMillis()/1000);
        // Today's date is only a fallback, because displayDate always holds some formatted date
        // and is split below.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        if(!AppUtils.isEmpty(displayDate)){
            // The text must have three slash-separated numeric parts, or parsing throws.
            String []dateParts = displayDate.split("/");
            // "1" means month/day/year, otherwise day/month/year
            if(JsonUtils.dateFormat.equals("1")){
                year = Integer.parseInt(dateParts[2]);
                // Calendar months are zero-based, so month text 3 becomes month index 2.
                month = Integer.parseInt(dateParts[0])-1;
                day = Integer.parseInt(dateParts[1]);
            }else {
                year = Integer.parseInt(dateParts[2]);
                month = Integer.parseInt(dateParts[1])-1 ;
                day = Integer.parseInt(dateParts[0]);
            }

        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(host, year, month, day, true);
        datePickerDialog.setVibrate(true);
        datePickerDialog.setYearRange(1930, 2028);

        // The host's activity must be a FragmentActivity, or this cast throws ClassCastException.
        datePickerDialog.show(((FragmentActivity)host.activity).getSupportFragmentManager(), "datepicker");
    }
}
