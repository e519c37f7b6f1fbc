/*
 * Shows the customers of the record passed as date_data and saves changes back. On creation it
 * fetches the customers, and the helper reports to onResult with a code: 0 for an error message, 3
 * for the customer JSON, 4 after a save. The save button asks for confirmation when the adapter is
 * in selection mode, and otherwise sends the list straight away. After a save, and when the
 * fragment detaches, the DateListFragment tagged ClassFragment is updated.
 */
package com.lormeDex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CustomerListAdapter;
import app.forms.BizDataHelper;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Display customers assigned to DateListFragment
 */
public class CustomerListFragment extends AbstractFormFragment implements View.OnClickListener, BizDataHelper.CustomerLoadListener
{
    RecyclerView recyclerView;
    /**
     * Filled from the fetch result, sent as is on save, and handed to DateListFragment after a
     * save.
     */
    ArrayList<RecordItem> customers;
    BizModule customerData;
    /**
     * Stays null until customers arrive, and while null the save button does nothing.
     */
    CustomerListAdapter adapter = null;

    @Override
    public void onDetach()
    {
        super.onDetach();
        // A fragment tagged ClassFragment must exist and be a DateListFragment, or detaching
        // throws.
        DateListFragment fragment = (DateListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ClassFragment");
        fragment.reloadList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.admin_cust_group_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must be present and hold date_data, since its name and slug are read later.
        final Bundle data = getArguments();

        customerData = (BizModule) data.getSerializable("date_data");
        ((MyApp) getActivity()).setHeaderMode(false, true);
        String title = data.getString("title");
        ((MyApp) getActivity()).setTitle(title);
        ((MyApp) getActivity()).hideAdminItems();
        ((MyApp) getActivity()).adminAddItem.setVisible(false);

        ((MyApp) getActivity()).dataChanged = false;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listBtnList);

        ((MyApp) getActivity()).showProgress("");
        BizDataHelper helper = new BizDataHelper(this);
        // The answer arrives in onResult as argument 3 with a JSON array of customers.
        helper.fetchCustomers(((MyApp) getActivity()).appData.getSku(), customerData.getName());

        LinearLayout saveBtn = rootView.findViewById(R.id.btn_save_form);
        saveBtn.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        saveBtn.setOnClickListener(this);
        saveBtn.setOnTouchListener(new FocusClickTouchListener4(this));
        return rootView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int argument, Object result) {
        ((MyApp) getActivity()).hideProgress();

        // Codes are checked one after another, not as else branches; any code other than 0, 3 or 4
        // only hides the progress indicator.
        if (argument == 0) {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), (String) result, "error", false);
            rootView.findViewById(R.id.btn_save_form).setClickable(true);
        }

        if (argument == 3) {
            try {
                // A parse failure shows a communication error toast and leaves the list unbuilt.
                JSONArray feed = new JSONArray(result.toString());
                showCustomers(feed);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error", false);
            }
        }

        if (argument == 4) {
            ((MyApp) getActivity()).dataChanged = true;
            rootView.findViewById(R.id.btn_save_form).setClickable(true);
            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved), R.color.white, Color.BLUE);
            DateListFragment fragment = (DateListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ClassFragment");
            // Hands the list that was just saved back to the parent screen.
            fragment.updateCustomers(customers);
        }
    }

    /**
     * Sends the current customers with the app sku and the record's name and slug to
     * saveCustomers; the helper was given this fragment as listener, so the outcome comes back
     * through onResult.
     */
    final void loadCustomers() {

        ((MyApp) getActivity()).showProgress("");
        BizDataHelper helper = new BizDataHelper(this);
        helper.saveCustomers(((MyApp) getActivity()).appData.getSku(), customerData.getName(), customers, customerData.getSlug());
    }

    private void showCustomers(JSONArray result)
    {
        // A null result keeps the customers already held.
        if (result != null)
            customers = BizDataHelper.parseCustomers(result);

        // Exceptions here are ignored, so the adapter below is still built even if the empty-state
        // view is missing.
        try {
            if (customers.size() == 0) {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
                ((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.no_customers));
            } else
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
        } catch (Exception e) {
        }

        // A new adapter, layout manager and scroll listener are set each time this runs.
        adapter = new CustomerListAdapter(getActivity(), customers, R.layout.admin_cust_group_element, "customers", new PreviewSelectionCallback(this), new SelectionListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PageScrollListener(this));
        ((MyApp) getActivity()).hideProgress();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_save_form) {
            //Dialog to remove users if users have been selected for removal.
            if (adapter == null) {
                // Before customers have loaded a save click does nothing, and super.onClick is
                // skipped as well.
                return;
            }
            if (adapter.isSelectionEnabled()) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getActivity().getResources().getString(R.string.remove_participents_notice))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.menu_label_351, new ConfirmDialogClickListener(this, v))
                        .setNegativeButton(android.R.string.cancel, null).show();
                // Returning here also skips super.onClick; saving then depends on the dialog's
                // positive button.
                return;
            } else {
                // The button stays disabled until onResult enables it again on argument 0
                // or 4.
                v.setClickable(false);
                isSaving = true;
                loadCustomers();
            }
        }
        super.onClick(v);
    }
}
