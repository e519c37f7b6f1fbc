/*
 * Opens a date picker for the tapped label in a fragment-hosted form, seeding it from the label's
 * slash-separated date or from today. The label is stored in the owner's dateLabel before the
 * dialog opens, and the owner is the dialog's date-set listener.
 */
package app.forms;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener{
    final CustomFormBuilder owner;
    final Fragment fragment;

    DatePickerClickListener(CustomFormBuilder owner, Fragment fragment){
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.dateLabel = (TextView) v;
        String displayDate;

        //if value already has date then set it
        displayDate = owner.dateLabel.getText().toString().contains("/")?owner.dateLabel.getText().toString():AppUtils.formatDate(System.currentTimeMillis()/1000);
        // These values are replaced whenever displayDate is non-empty, which the fallback
        // formatting makes the normal case.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        if(!AppUtils.isEmpty(displayDate)){
            // Parsing expects three numeric parts; fewer parts or non-numeric text throws.
            String []dateParts = displayDate.split("/");
            // "1" means month/day/year, otherwise day/month/year
            if(JsonUtils.dateFormat.equals("1")){
                year = Integer.parseInt(dateParts[2]);
                // Text months are one-based and Calendar months zero-based, so month 12 becomes
                // index 11.
                month = Integer.parseInt(dateParts[0])-1;
                day = Integer.parseInt(dateParts[1]);
            }else {
                year = Integer.parseInt(dateParts[2]);
                month = Integer.parseInt(dateParts[1])-1 ;
                day = Integer.parseInt(dateParts[0]);
            }

        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(owner, year, month, day, true);
        datePickerDialog.setVibrate(true);
        datePickerDialog.setYearRange(1930, 2028);

        // The fragment must be attached when clicked, since getActivity returns null otherwise.
        datePickerDialog.show(fragment.getActivity().getSupportFragmentManager(), "datepicker");
    }
}
