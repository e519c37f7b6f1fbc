/*
 * Reacts to an account choice in the form's account spinner. When the choice differs from the
 * fragment's serviceId and the network is up, it records the new id and marks the adapter
 * position. It then writes the id into the last form field and starts fetching that account's
 * employees behind a progress indicator. Setting the fragment's employeesLoaded flag beforehand
 * makes the next selection callback do nothing.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.forms.FormFieldBuilder;
import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

class SpinnerIdSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    final PreviewFormFragment2 fragment;
    final Spinner spinner;
    SpinnerIdSelectionListener(PreviewFormFragment2 fragment, Spinner spinner){
        this.fragment = fragment;
        this.spinner=spinner;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A set employeesLoaded swallows exactly one callback and is then cleared.
        if (!this.fragment.employeesLoaded) {
            // The adapter's items must be AccountInfo objects, or the cast throws
            // ClassCastException.
            AccountInfo employeeData = (AccountInfo) parent.getItemAtPosition(position);
            String accountId = employeeData.getId();

            // serviceId must be non-null. Picking the current account does nothing.
            if (!this.fragment.serviceId.equals(accountId)) {
                ((SpinnerAdapter2) spinner.getAdapter()).selectedPosition = position;
                // When offline, the adapter position is already updated but serviceId is not, so
                // choosing the same account again still retries the load.
                if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                    // Recorded only when its fields load, so it names the account they belong to.
                    this.fragment.serviceId = accountId;
                    ((MyApp) this.fragment.getActivity()).showProgress("");
                    // FormFieldBuilder.fields is shared static state whose last entry is treated
                    // as the account field; an empty list throws IndexOutOfBoundsException.
                    final ArrayList<BBViewItem> formFields = FormFieldBuilder.fields;
                    formFields.get(formFields.size() - 1).getDetail().setName(this.fragment.serviceId);
                    // The fetch is given the fragment, the app's sku and the newly stored
                    // serviceId.
                    FormFieldBuilder.fetchEmployees(this.fragment, ((MyApp) this.fragment.getActivity()).appData.getSku(), this.fragment.serviceId);
                } else {
                    AppUtils.showToast(((MyApp) this.fragment.getActivity()), (ViewGroup) ((MyApp) this.fragment.getActivity()).findViewById(R.id.custom_toast_layout_id), this.fragment.getActivity().getResources().getString(R.string.no_internet), "error");
                }
            }
        } else {
            this.fragment.employeesLoaded = false;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {}
}
