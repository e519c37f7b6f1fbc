/*
 * Reacts to the result an adapter reports after an action on a date entry. An index of -1 marks a
 * failure, and the result then names a string resource that is shown as an error toast. Any other
 * index stores the date and index on the owning DateListFragment and reloads the list before
 * acting on the result code. For an edit, it fills a date and time popup and passes saving to a
 * DateSaveClickListener built around the same date.
 */
package com.lormeDex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.ClassDateAdapter;
import com.biz.dataManagement.BizModule;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import AppConfig.JsonUtils;

import java.util.Calendar;
import java.util.Locale;

class DateActionCallback implements ClassDateAdapter.DateActionCallback {

    final DateListFragment fragment;

    DateActionCallback(DateListFragment ownerInstance) {
        fragment = ownerInstance;
    }

    @Override
    public void onActionResult(BizModule date, int index, String result) {
        // -1 is the failure signal, so in this branch the result is a resource name rather than an
        // action code.
        if (index == -1) {

            // get the appropriate error from string res
            int stringId = fragment.getActivity().getResources().getIdentifier(result, "string", fragment.getActivity().getPackageName());
            // The name must match a string resource in the app package, because getIdentifier
            // returns 0 for an unknown name and getString then throws Resources.NotFoundException.
            AppUtils.showToast(
                    fragment.getActivity(),
                    fragment.rootView.findViewById(R.id.custom_toast_layout_id),
                    fragment.getResources().getString(stringId),
                    "error",
                    false
            );
        } else {
            // The selection is stored on the fragment before refreshDates runs, so the reload
            // happens with it already in place.
            fragment.selectedDate = date;
            fragment.selectedIndex = index;

            fragment.refreshDates();

            // The result codes are checked one after another with separate ifs. A code that
            // matches none of them ends after the refresh with no further message.
            if (result.equals("deleted")) {
                AppUtils.showSnackbar(fragment.rootView, fragment.getResources().getString(R.string.date_deleted));
            }

            if (result.equals("cantDeleteDate")) {
                AppUtils.showToast(
                        fragment.getActivity(),
                        fragment.getActivity().findViewById(R.id.custom_toast_layout_id),
                        fragment.getResources().getString(R.string.cant_delete_date),
                        "error",
                        false
                );
            }

            // The popup is opened first, and popupVisible is cleared right after openPopup
            // returns.
            if (result.equals("editDate")) {
                ((MyApp) fragment.getActivity()).openPopup("", true);
                ((MyApp) fragment.getActivity()).popupVisible = false;
                LinearLayout popupLayout = fragment.getActivity().findViewById(R.id.popupData);
                LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                // With attachToRoot set to true, inflate returns popupLayout itself, so the
                // lookups below search the whole popup container.
                LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.admin_popup_date, popupLayout, true);
                fragment.dateText = popupView.findViewById(R.id.textBoxDate);
                fragment.timeText = popupView.findViewById(R.id.textBoxTime);

                // This runs only after dateText and timeText point at the boxes of the newly
                // inflated popup.
                fragment.bindPopupViews();

                // The key must be a numeric string, because Long.valueOf throws
                // NumberFormatException for anything else.
                String dtVal = AppUtils.formatDateNumeric(Long.valueOf(date.getKey()), true);
                String[] dateParts = dtVal.split("/");
                // The three slash-separated parts are reordered as 2, 0, 1 to build the tag. For
                // example, "03/15/2024" becomes "2024-03-15".
                fragment.dateText.setTag(String.format(
                        "%s-%s-%s",
                        dateParts[2],
                        dateParts[0],
                        dateParts[1]
                ));
                fragment.dateText.setText(AppUtils.formatDate(Long.valueOf(date.getKey())));

                // The time is read from getUrl and is expected to be "hours:minutes", since only
                // the first two colon-separated parts are parsed.
                String theTime = date.getUrl();
                String[] timeParts = theTime.split(":");
                // A timeFormat of "1" selects 12-hour display. For example, 13:05 gives HOUR 1 and
                // PM, which shows as "01:05 PM", and 00:30 gives HOUR 0, which is shown as "12:30
                // AM".
                if (JsonUtils.timeFormat.equals("1")) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
                    cal.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
                    String formatTime = String.format(
                            Locale.ENGLISH,
                            "%02d:%02d %s",
                            (cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)),
                            cal.get(Calendar.MINUTE),
                            (cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM"));

                    fragment.timeText.setText(formatTime);
                } else {
                    fragment.timeText.setText(date.getUrl());
                }

                // The tag keeps the raw stored time whichever format the text shows.
                fragment.timeText.setTag(date.getUrl());

                // The OK and close buttons belong to the activity's popup frame, not to the
                // inflated layout.
                ImageView okButton = fragment.getActivity().findViewById(R.id.btnOkPopUp);
                okButton.setVisibility(View.VISIBLE);
                AppUtils.tintImage(okButton, ContextCompat.getColor(fragment.getContext(), R.color.adminBlueDark));
                AppUtils.tintImage(
                        (ImageView) fragment.getActivity().findViewById(R.id.btnClosePopUp),
                        ContextCompat.getColor(fragment.getContext(), R.color.adminBlueDark)
                );
                okButton.setOnClickListener(new DateSaveClickListener(this, date));

            }



        }
    }



}
