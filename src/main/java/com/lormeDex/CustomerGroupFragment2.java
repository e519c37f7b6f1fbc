/*
 * Lets an admin edit and save customer groups for a service. onCreateView takes the
 * EmployeeListData from the arguments and shows its employees list in a RecyclerView. The save
 * button sends that same list to the server through ApiClient. onResult gets the reply, hides
 * progress, makes the save button clickable again and shows success or an error. The button stays
 * disabled from the click until a reply with request code 0 or 13 arrives.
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
import app.ui.BizListAdapter;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;
import devTools.AppUtils;

public class CustomerGroupFragment2 extends AbstractFormFragment
    implements View.OnClickListener, ApiClient.ResponseListener {

  EmployeeListData serviceData;
  BizListAdapter adapter = null;
  ArrayList<BBBookingSettings> serviceItems;
  RecyclerView buttonList;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.admin_cust_group_fragment, container, false);

    super.onCreateView(inflater, container, savedInstanceState);

    Bundle b = getArguments();
    serviceData = (EmployeeListData) b.getSerializable("service_data");

    // This one list object is shown by the adapter and later passed to saveCustomerGroups.
    serviceItems = serviceData.getEmployees();

    ((MyApp) getActivity()).setHeaderMode(false, true);
    ((MyApp) getActivity()).setTitle(b.getString("title"));

    applySpaceFromSettings();

    ((MyApp) getActivity()).adminAddItem.setVisible(false);

    buttonList = rootView.findViewById(R.id.listBtnList);

    final LinearLayout btnSaveForm = rootView.findViewById(R.id.btn_save_form);
    btnSaveForm.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
    btnSaveForm.setOnClickListener(this);
    btnSaveForm.setOnTouchListener(new SecondTouchClickListener(this));

    setupList();

    return rootView;
  }

  private void setupList(){
    // The adapter gets click and long-click callbacks bound to this fragment, and progress is
    // hidden once the list is attached.
    adapter = new BizListAdapter(getActivity(), serviceItems, R.layout.admin_cust_group_element, new BizClickCallback(this), new BizLongClickCallback(this));
    buttonList.setLayoutManager(new LinearLayoutManager(getContext()));
    buttonList.setAdapter(adapter);
    buttonList.addOnScrollListener(new ScrollTopListener2(this));
    ((MyApp)getActivity()).hideProgress();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.btn_save_form:
        // Disabling the button blocks a second submit while a request is pending; onResult makes
        // it clickable again.
        v.setClickable(false);
        isSaving = true;
        submitForm2();
        break;
    }

    // super.onClick runs for every view, including after the save case.
    super.onClick(v);
  }

  private void submitForm2(){

    ((MyApp) getActivity()).showProgress("");

    // The progress shown above is hidden when onResult is called.
    ApiClient apiClient = new ApiClient(getActivity(), this);
    String accessLevel = ((MyApp) getActivity()).appData.getSku();
    // The count is sent as a string; for example, a count of 3 becomes "3".
    String language = String.valueOf(serviceData.getCount());
    apiClient.saveCustomerGroups(accessLevel, language, serviceItems);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    ((MyApp) getActivity()).resetHeader();
    ((MyApp) getActivity()).adminAddItem.setVisible(true);
  }

  @Override
  public void onResult(int requestCode, Object successData) {
    ((MyApp) getActivity()).hideProgress();

    // Request code 0 carries an error message string in successData, and 13 is the save reply as
    // JSON. Any other code only hides progress and leaves the save button disabled.
    switch (requestCode) {
      case 0:
        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
            (String) successData, "error", false);

        rootView.findViewById(R.id.btn_save_form).setClickable(true);
        break;

      case 13:

        ((MyApp) getActivity()).dataChanged = true;
        rootView.findViewById(R.id.btn_save_form).setClickable(true);
        try {
          JSONObject jObject = new JSONObject(successData.toString());

          // Code "1" shows a white-on-blue snackbar; any other code treats "message" as a
          // string-resource name and shows that resource's text.
          if (jObject.getString("code").equals("1")) {
            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved),
                R.color.white, Color.BLUE);
          }
          else {
            String message = jObject.getString("message");

            // Get string ID for message
            int messageId = getActivity().getResources().getIdentifier(message, "string", getActivity().getPackageName());

            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                getResources().getString(messageId), "error", false);
          }
        } catch (JSONException e) {
          // Malformed JSON is logged and shown as an error, and the button has already been
          // re-enabled above.
          e.printStackTrace();
          AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
              getResources().getString(R.string.comunication_error), "error", false);
        }

        break;
    }
  }
}
