/*
 * Reacts to selections in the employee spinner of PreviewFormFragment2. The fragment's
 * employeesLoaded flag causes the next selection event to be skipped once and then cleared. For a
 * real change of employee, the adapter's selectedPosition is updated. When the network is
 * available, the new id is also stored on the fragment and in the last form field, a progress
 * indicator is shown, and a request with code 313 fetches that employee's services for the
 * fragment.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.ui.SpinnerAdapter2;
import app.forms.FormFieldBuilder;
import com.biz.dataManagement.AccountInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * Capture employee selection.
 */
class EmployeeSpinnerListener2 implements AdapterView.OnItemSelectedListener {

    final PreviewFormFragment2 fragment;
    final Spinner spinner;

    EmployeeSpinnerListener2(final PreviewFormFragment2 fragment, Spinner spinner) {
        this.fragment = fragment;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While employeesLoaded is true, the event is consumed without reading the item. The else
        // branch clears the flag, so the selection after that is handled normally.
        if (!fragment.employeesLoaded) {
            String selectedId = ((AccountInfo) parent.getItemAtPosition(position)).getId();

            // Choosing the employee already held in employeeId does nothing. If employeeId is "7"
            // and item "7" is picked again, neither the position nor any request changes.
            if (!fragment.employeeId.equals(selectedId)) {
                //Store the selected position:
                ((SpinnerAdapter2) spinner.getAdapter()).selectedPosition = position;

                if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                    //Save employee id, only when its services load:
                    fragment.employeeId = selectedId;

                    MyApp app = ((MyApp) fragment.getActivity());
                    app.showProgress("");

                    //Store the selected employee id:
                    FormFieldBuilder.fields.get(FormFieldBuilder.fields.size() - 1).getDetail().setValue(fragment.employeeId);

                    //Load the services of the selected employee:
                    HttpRequestTask task = new HttpRequestTask(313, fragment, app);
                    // The URL joins the stored base URL preference with the action
                    // getEmployeeServices, bizid set to the app's SKU, and employeeid. The SKU is
                    // also passed as the task's second argument.
                    task.execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s&employeeid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getEmployeeServices", app.appData.getSku(), selectedId), app.appData.getSku()});
                }
                else {
                    // employeeId keeps the employee whose services are loaded; only the adapter's
                    // selected position is updated.
                    AppUtils.showToast((MyApp) fragment.getActivity(),
                            (ViewGroup) ((MyApp) fragment.getActivity()).findViewById(R.id.custom_toast_layout_id),
                            fragment.getActivity().getResources().getString(R.string.no_internet), "error");
                }
            }
        }
        else {
            fragment.employeesLoaded = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
