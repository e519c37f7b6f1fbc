/*
 * Shows the booking types of a BBBookingSettings object from the fragment arguments as a toggle
 * list and saves them through ApiClient. onCreateView reads the arguments, sets up the header and
 * the save button, and builds the list. A Save press disables the button and sends the app SKU,
 * the settings' status and the list. onResult hides progress, re-enables the button and shows the
 * outcome, and onDetach restores the header and the add item that onCreateView changed.
 */
package com.lormeDex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.ApiClient;
import app.ui.ToggleItemAdapter;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;
import devTools.AppUtils;

public class CustomerGroupFragment3 extends AbstractFormFragment implements View.OnClickListener, ApiClient.ResponseListener {

    RecyclerView groupList;
    ToggleItemAdapter groupAdapter = null;
    ArrayList<EmployeeListData> groupItems;
    BBBookingSettings employeeData;

    /**
     * groupAdapter and saveGroupForm share the same groupItems list object; the progress hidden at
     * the end is the indicator the activity shows.
     */
    private void setupGroupList() {

        groupAdapter = new ToggleItemAdapter(getActivity(), groupItems, R.layout.admin_employee_service_element,
                new NoOpSelectionCallback(this),
                new NoOpDateCallback(this));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        groupList.setLayoutManager(layoutManager);
        groupList.setAdapter(groupAdapter);
        groupList.addOnScrollListener(new ScrollVisibilityListener3(this));

        ((MyApp) getActivity()).hideProgress();
    }

    private void saveGroupForm(){

        ((MyApp) getActivity()).showProgress("");

        ApiClient apiClient = new ApiClient(getActivity(), this);
        apiClient.sendSaveRequest(
                ((MyApp) getActivity()).appData.getSku(),
                employeeData.getStatus(),
                groupItems
            );
    }

    @Override
    public void onResult(int resultCode, Object result) {

        ((MyApp) getActivity()).hideProgress();

        // Code 0 carries an error message string, shown as is, and the save button becomes
        // clickable again.
        if(resultCode == 0) {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id)
                    , (String) result, "error", false);
            rootView.findViewById(R.id.btn_save_form).setClickable(true);
        }

        // Code 8 carries a JSON reply: "code" equal to "1" means saved; otherwise "message" holds
        // the name of a string resource looked up in this package. Any other code only hides the
        // progress.
        if(resultCode == 8) {
            ((MyApp) getActivity()).dataChanged = true;

            rootView.findViewById(R.id.btn_save_form).setClickable(true);
            try {
                JSONObject response = new JSONObject(result.toString());

                if (response.getString("code").equals("1")) {
                    AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved), R.color.white, Color.BLUE);

                } else {
                    int resid = getActivity().getResources().getIdentifier(response.getString("message"), "string", getActivity().getPackageName());
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id)
                            , getResources().getString(resid), "error", false);
                }

            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks one of the keys shows the generic
                // communication error.
                e.printStackTrace();
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id)
                        , getResources().getString(R.string.comunication_error), "error", false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save_form){
            // The button stays unclickable until onResult gets code 0 or 8, which blocks a second
            // save while one is pending.
            v.setClickable(false);
            isSaving = true;
            saveGroupForm();
        }
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.admin_cust_group_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // The fragment must be created with arguments holding "employee_data" and "title"; without
        // them these lookups fail.
        employeeData = (BBBookingSettings) bundle.getSerializable("employee_data");

        groupItems = employeeData.getBookingTypes();

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(bundle.getString("title"));
        applySpaceFromSettings();
        ((MyApp) getActivity()).adminAddItem.setVisible(false);

        groupList = (RecyclerView) rootView.findViewById(R.id.listBtnList);

        LinearLayout itemSave = (LinearLayout) rootView.findViewById(R.id.btn_save_form);
        itemSave.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        itemSave.setOnClickListener(this);
        itemSave.setOnTouchListener(new TouchClickListener(this));

        setupGroupList();

        return rootView;
    }

    /**
     * Undoes the header mode and the hidden add item set in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).adminAddItem.setVisible(true);
    }
}
