/*
 * Admin screen that lists services in a RecyclerView, with an add button in the host activity's
 * action bar. onCreateView either asks ApiClient to load services or rebuilds the list from those
 * already held. The reply arrives in onResult, which builds the list only for mode 10 with a
 * non-empty array. Detaching resets the header and hides the add item.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.ApiClient;
import app.ui.ItemListAdapter;
import com.biz.dataManagement.EmployeeListData;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceListFragment extends AbstractFormFragment implements View.OnClickListener, ApiClient.ResponseListener
{
	RecyclerView serviceList;
	ArrayList<EmployeeListData> services;
	ArrayList<HashMap<String, Object>> serviceRows = new ArrayList<>();
	ItemListAdapter serviceAdapter = null;

	@Override
	public void onResult(int mode, Object data)
	{
		((MyApp) getActivity()).hideProgress();
		// Only mode 10 is handled; any other mode just closes the progress indicator. An empty
		// array builds no adapter, so on first load the list stays empty.
		if (mode == 10)
		{
			try
			{
				JSONArray response = new JSONArray(data.toString());
				if(response.length() == 0){
					((MyApp) getActivity()).hideProgress();
				}else{
					setupServiceList(response);
				}

			}
			catch (JSONException e)
			{
				// A response that is not a JSON array is only logged, leaving the list unchanged.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getArguments();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);

		((MyApp) getActivity()).setHeaderMode(false, true);
		((MyApp) getActivity()).setTitle(getResources().getString(R.string.services));
		((MyApp) getActivity()).showHeader();
		((MyApp) getActivity()).showHeader();
		applySpaceFromSettings();

		//configure add service button in actionbar
		((MyApp) getActivity()).adminAddItem.setVisible(true);
		Drawable drawable = ((MyApp) getActivity()).adminAddItem.getIcon();
		if (drawable != null)
		{
			// mutate() keeps the colour filter from tinting other users of the same drawable.
			drawable = drawable.mutate();
			drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
			((MyApp) getActivity()).adminAddItem.setIcon(drawable);
		}
		((MyApp) getActivity()).adminAddItem.setOnMenuItemClickListener(new AddServiceClickListener(this));


		serviceList = rootView.findViewById(R.id.listBtnList);

		// Loads from the server when nothing is cached or the activity flags changed data;
		// otherwise the cached services are reused without a request.
		if (services == null || ((MyApp) getActivity()).dataChanged)
		{
			((MyApp) getActivity()).showProgress("");

			ApiClient api = new ApiClient(getActivity(), this);
			api.loadServices();
		}
		else
		{
			setupServiceList(null);
		}

		return rootView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		((MyApp) getActivity()).resetHeader();
		((MyApp) getActivity()).resetHeader();
		((MyApp) getActivity()).adminAddItem.setVisible(false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Null items reuse the services already held; each call builds a new adapter and adds another
	 * scroll listener.
	 */
	private void setupServiceList(JSONArray items){
		if (items != null)
		{
			services = ApiClient.parseServices(items);
		}

		serviceAdapter = new ItemListAdapter(getActivity(), services, R.layout.employee_selector, new ServiceActionListener(this));
		serviceList.setLayoutManager(new LinearLayoutManager(getContext()));
		serviceList.setAdapter(serviceAdapter);
		serviceList.addOnScrollListener(new ServiceScrollListener(this));

		((MyApp) getActivity()).hideProgress();
	}

}
