/*
 * Edits which customers belong to the customer group passed in the arguments under "group_data".
 * onCreateView reads the group, clears the activity's dataChanged flag and asks BizDataHelper for
 * the group's customers. Every reply comes back through onResult, keyed by request code: 1 carries
 * the customer JSON array that loadCustomers parses and binds, 2 confirms a save, and 0 carries an
 * error message. The save button disables itself and sends the customers list; only codes 0 and 2
 * make it clickable again. A successful save sets dataChanged, which makes screens that check it,
 * such as the category list, reload from the server.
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

import app.forms.BizDataHelper;
import app.ui.CustomerListAdapter;

import com.biz.dataManagement.CustomerGroup;
import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomerGroupFragment extends AbstractFormFragment implements View.OnClickListener, BizDataHelper.CustomerLoadListener
{
  RecyclerView customersView;

  CustomerListAdapter adapter = null;
  ArrayList<RecordItem> customers;
  CustomerGroup group;

  @Override public void onClick(View v)
  {
    // Saving is ignored until customers have loaded, because adapter is only created in
    // loadCustomers.
    if (v.getId() == R.id.btn_save_form)
    {
      if (adapter == null) return;
      // Disabled to prevent repeat saves while one is in flight; onResult codes 0 and 2 re-enable
      // it.
      v.setClickable(false);
      isSaving = true;
      saveCustomers();
    }
    // Runs for every click, including the save button after the save has been started.
    super.onClick(v);
  }

  private void loadCustomers(JSONArray response)
  {
    // A null response keeps the previous customers list.
    if (response != null) customers = BizDataHelper.parseCustomers(response);
    adapter = new CustomerListAdapter(getActivity(), customers, R.layout.admin_cust_group_element,"customers",
      new CustomerClickCallback(this), new CustomerLongClickCallback(this));
    customersView.setLayoutManager(new LinearLayoutManager(getContext()));
    customersView.setAdapter(adapter);
    customersView.addOnScrollListener(new ScrollFabListener(this));
    ((MyApp)getActivity()).hideProgress();
  }

  private void saveCustomers()
  {
    ((MyApp)getActivity()).showProgress("");
    BizDataHelper helper = new BizDataHelper(this);
    // The group is identified by the app's sku together with the group id.
    helper.saveCustomerGroup(((MyApp)getActivity()).appData.getSku(), group.getId(), customers);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    rootView = inflater.inflate(R.layout.admin_cust_group_fragment, container, false);
    super.onCreateView(inflater, container, bundle);
    Bundle args = this.getArguments();
    // The arguments must be present and hold "group_data", otherwise group.getId() below fails.
    group = (CustomerGroup) args.getSerializable("group_data");

    ((MyApp)getActivity()).setHeaderMode(false, true);
    ((MyApp)getActivity()).setTitle(args.getString("title"));

    applySpaceFromSettings();

    ((MyApp)getActivity()).adminFilterItem.setVisible(false);
    ((MyApp)getActivity()).dataChanged = false;
    customersView = (RecyclerView) rootView.findViewById(R.id.listBtnList);
    BizDataHelper helper = new BizDataHelper(this);
    helper.loadGroupCustomers(((MyApp)getActivity()).appData.getSku(), group.getId());

    LinearLayout okBtn = (LinearLayout)rootView.findViewById(R.id.btn_save_form);
    okBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
    okBtn.setOnClickListener(this);
    okBtn.setOnTouchListener(new FocusClickTouchListener(this));

    return rootView;
  }

  @Override public void onDetach()
  {
    super.onDetach();
    ((MyApp)getActivity()).hideAdminItems();
    ((MyApp)getActivity()).adminFilterItem.setVisible(true);
  }

  @Override public void onResult(int requestCode, Object response)
  {
    ((MyApp)getActivity()).hideProgress();
    // For code 0 the response is cast to String and shown directly as the error text.
    if (requestCode == 0)
    {
      AppUtils.showToast(getActivity(),
        (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
        (String) response, "error", false);
      rootView.findViewById(R.id.btn_save_form).setClickable(true);
    }
    // Code 1 is the group's customer list from loadGroupCustomers.
    if (requestCode == 1)
    {
      try
      {
        loadCustomers(new JSONArray(response.toString()));
      }
      catch (JSONException e)
      {
        // On a bad payload the list stays unbound, so the save button keeps ignoring taps.
        e.printStackTrace();
        AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
          getResources().getString(R.string.comunication_error), "error", false);
      }
    }
    // Code 2 is a successful save; dataChanged tells other screens to refetch.
    if (requestCode == 2)
    {
      ((MyApp)getActivity()).dataChanged = true;
      rootView.findViewById(R.id.btn_save_form).setClickable(true);
      AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved),
        R.color.white, Color.BLUE);
    }
  }
}
