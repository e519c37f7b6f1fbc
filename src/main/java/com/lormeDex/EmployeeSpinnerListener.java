/*
 * Handles employee spinner selection in PreviewFormFragment2. Every pick marks its row in the
 * adapter. After the first call, a pick also clears the chosen service, stores the employee's id
 * and requests that employee's services over HTTP with request code 309. Without network it shows
 * a toast instead.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.ui.SpinnerAdapter2;
import com.biz.dataManagement.AccountInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreviewFormFragment2 owner;
    final SpinnerAdapter2 adapter;
    /**
     * Raw list indexed like the spinner rows; each entry is cast to AccountInfo, so it must hold
     * only those.
     */
    final ArrayList employees;


    EmployeeSpinnerListener(PreviewFormFragment2 agent, SpinnerAdapter2 ad, ArrayList cats) {
        owner = agent;
        adapter = ad;
        employees = cats;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

        adapter.selectedPosition = i;

        // The first call is absorbed by the isFirstLoad flag, which is then cleared so later picks
        // trigger a load.
        if (!owner.isFirstLoad) {
            // Cleared so a service chosen for the previous employee does not stay selected.
            owner.serviceId = "";
            owner.employeeId = ((AccountInfo) employees.get(i)).getId();
            if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
                ((MyApp) owner.getActivity()).showProgress("");
                HttpRequestTask task = new HttpRequestTask(309, owner, owner.getContext());
                // Built from the paptapUrl preference with action getEmployeeServices, the app sku
                // as bizid and the new employee id.
                String apiValue = String.format("%s/api/app_admin.php?action=%s&bizid=%s&employeeid=%s",
                        AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getEmployeeServices",
                        ((MyApp) owner.getActivity()).appData.getSku(), owner.employeeId);
                task.execute(new String[]{apiValue, null});
            } else {
                AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.getActivity().findViewById(R.id.custom_toast_layout_id), owner.getActivity().
                        getResources().getString(R.string.no_internet), "error");
            }
        } else owner.isFirstLoad = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
