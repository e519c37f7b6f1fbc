/*
 * Lists employees in a RecyclerView and shows a tinted add item in the activity header. If
 * onCreateView cannot reuse the held list, it shows progress and asks ApiClient to load employees,
 * and the reply arrives in onResult. A code of 300 with a non-empty JSON array is parsed into
 * employees and displayed. ListScrollListener2 then toggles the header shade as the list scrolls,
 * and onDetach resets the header and hides the add item.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.ApiClient;
import app.ui.EmployeeAdapter;
import com.biz.dataManagement.BBBookingSettings;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Employee list screen. It reuses the employees already loaded unless the activity has
 * dataChanged set.
 */
public class EmployeeListFragment extends AbstractFormFragment implements View.OnClickListener, ApiClient.ResponseListener {

    /**
     * Null until the first load, and kept on the fragment instance across later onCreateView
     * calls.
     */
    ArrayList<BBBookingSettings> employees;

    RecyclerView recyclerView;
    EmployeeAdapter adapter = null;
    ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onResult(int code, Object result) {
        ((MyApp)getActivity()).hideProgress();

        // Only code 300 is handled; any other code just hides the progress indicator.
        if (code == 300) {
            try {
                JSONArray array = new JSONArray(result.toString());
                // An empty array leaves any earlier list and adapter in place.
                if (array.length() == 0) {
                    ((MyApp)getActivity()).hideProgress();
                } else {
                    populateList(array);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the list stays as it was.
                e.printStackTrace();
            }
        }
    }

    // A null array reuses the employees loaded before
    private void populateList(JSONArray array) {
        if (array != null) {
            employees = ApiClient.parseEmployees(array);
        }
        // A new adapter and layout manager are built on each call; EmployeeResultCallback receives
        // this fragment.
        adapter = new EmployeeAdapter(getActivity(), employees, R.layout.employee_selector, new EmployeeResultCallback(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The shade is hidden while the list is at its top and shown once it has scrolled away.
        recyclerView.addOnScrollListener(new ListScrollListener2(this));
        ((MyApp)getActivity()).hideProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        ((MyApp)getActivity()).setHeaderMode(false, true);
        ((MyApp)getActivity()).setTitle(getResources().getString(R.string.employees));
        ((MyApp)getActivity()).showHeader();
        ((MyApp)getActivity()).showHeader();
        // A new list starts at its top, so the shade starts hidden.
        hideHeaderShade();
        ((MyApp)getActivity()).adminAddItem.setVisible(true);
        Drawable xy = ((MyApp)getActivity()).adminAddItem.getIcon();
        if (xy != null) {
            // mutate() gives this drawable its own state, so the color filter does not change
            // other drawables loaded from the same resource.
            xy = xy.mutate();
            xy.setColorFilter(ContextCompat.getColor(getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
            ((MyApp)getActivity()).adminAddItem.setIcon(xy);
        }
        ((MyApp)getActivity()).adminAddItem.setOnMenuItemClickListener(new AddEmployeeMenuListener(EmployeeListFragment.this));

        recyclerView = (RecyclerView)rootView.findViewById(R.id.listBtnList);
        if (employees != null && !((MyApp)getActivity()).dataChanged) {
            populateList(null);
        } else {
            ((MyApp)getActivity()).showProgress("");
            // The reply comes back through onResult because this fragment is passed in as the
            // listener.
            ApiClient api = new ApiClient(getActivity(), this);
            api.loadEmployees();
        }
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp)getActivity()).resetHeader();
        ((MyApp)getActivity()).resetHeader();
        ((MyApp)getActivity()).adminAddItem.setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
