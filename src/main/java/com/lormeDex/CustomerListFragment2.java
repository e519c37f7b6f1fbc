/*
 * Lists customers for the "customers" or "chat" module named in the fragment arguments. onCreate
 * reads the module. onCreateView asks for the phone-call permission and sets the title, then
 * either fetches customers through BizDataHelper or rebuilds the list from the ones already held.
 * The fetch reply comes back to onResult, which parses it and calls populateList. populateList
 * sorts chat lists and binds a CustomerListAdapter to the RecyclerView.
 */
package com.lormeDex;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizDataHelper;
import app.ui.CustomerListAdapter;
import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ComparatorChain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListFragment2 extends AbstractFormFragment implements View.OnClickListener, BizDataHelper.CustomerLoadListener {

    RecyclerView recyclerView;
    CustomerListAdapter adapter = null;

    ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
    /**
     * Kept across view recreation, so a returning fragment can rebuild its list without a new
     * request.
     */
    ArrayList<RecordItem> customers;
    String module;


    private void populateList(JSONObject response) {
        if (response != null) {
            // The raw response also goes to a CustomerDataRunnable on its own thread, apart from
            // the parse below.
            new Thread(new CustomerDataRunnable(this, response)).start();
            try {
                // Customers come from the "customer_data" array of the first element of "rows".
                // Any failure here is printed and leaves the earlier list as it was.
                customers = BizDataHelper.parseCustomers(response.getJSONArray("rows").getJSONObject(0).getJSONArray("customer_data"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null here means neither this response nor an earlier one gave a list, so only the
        // progress is hidden.
        if (customers == null) {
            ((MyApp) getActivity()).hideProgress();
            return;
        }
        // Only chat lists are sorted, by RecordItem.upperNameComparator with keyComparator
        // breaking ties. The module must not be null.
        if (module.equals("chat")) {
            Collections.sort(customers, new ComparatorChain(RecordItem.upperNameComparator, RecordItem.keyComparator));
        }
        adapter = new CustomerListAdapter(getActivity(), customers, R.layout.chat_selector, module, new CustomerSelectListener(this), new QaCallbackListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ScrollTopListener(this));
        ((MyApp) getActivity()).hideProgress();
    }

    @Override
    public void onResult(int rCode, Object data) {
        if (this.getActivity() != null) {
            ((MyApp) getActivity()).hideProgress();
            // On code 0, data is cast to String and shown as the error text.
            if (rCode == 0) {
                // request failed, show the error
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), (String) data, "error", false);
            }
            // On 602, data is the customer reply as a String.
            if (rCode == 602) {
                String response = (String) data;

                // An empty reply or "0" means there are no customers, so the screen is left and a
                // snackbar says so.
                if (AppUtils.isEmpty(response) || response.equals("0")) {
                    ((MyApp) getActivity()).onBackPressed();
                    AppUtils.showSnackbar(rootView, getResources().getString(R.string.no_customers));
                } else {
                    JSONObject responseJson = null;
                    // On invalid JSON it stays null, and populateList falls back to the customers
                    // already held.
                    try {
                        responseJson = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateList(responseJson);
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be present and hold "module", since it is compared with equals later.
        module = args.getString("module");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request it
            ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, AbstractFormFragment.SUBMIT_REQUEST);


        }
        ((MyApp) getActivity()).setHeaderMode(false, true);
        // Only "customers" gets the members title. Any other module, chat included, gets the chat
        // title.
        if (module.equals("customers")) {
            ((MyApp) getActivity()).setTitle(getResources().getString(R.string.members));
        } else {
            ((MyApp) getActivity()).setTitle(getResources().getString(R.string.chat));
        }
        ((MyApp) getActivity()).showHeader();

        applySpaceFromSettings();


        recyclerView = (RecyclerView) rootView.findViewById(R.id.listBtnList);
        // A held list skips the network. populateList(null) then skips parsing and rebuilds the
        // adapter from it.
        if (customers == null) {
            ((MyApp) getActivity()).showProgress("");
            BizDataHelper helper = new BizDataHelper(this);
            helper.fetchCustomers(((MyApp) getActivity()).appData.getSku(), 0, 1, "");
        } else {
            populateList(null);
        }

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();

        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
