/*
 * Shows the edit form for one employee record taken from the fragment arguments. On creation it
 * sets up the host activity's header and title, hides the add item, clears the activity's
 * dataChanged flag and requests the editEmployee section. Detaching resets the header. Scroll
 * events from the main scroll view hide the header shade at the top and show it otherwise.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.biz.dataManagement.BBBookingSettings;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import ui.objects.ScrollViewExt;

public class EmployeeFormFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener
{
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldx, int oldy) {
		String yValue = String.format("%s, %s, %s, %s", x, y, oldx, oldy);
		Log.i("Scroll view: ", yValue);

		// y is the new vertical offset, so the shade appears only once the content has moved off
		// its top.
		if (y == 0){
			hideHeaderShade();
		}else{
			showHeaderShade();
		}
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle bundle = getArguments();

		// Throws if the fragment was created without an arguments bundle.
		employeeStore = (BBBookingSettings) bundle.getSerializable("employee_data");

		((MyApp) getActivity()).setHeaderMode(false, true);
		((MyApp) getActivity()).setTitle(bundle.getString("title"));
		applySpaceFromSettings();


		((MyApp) getActivity()).adminAddItem.setVisible(false);

		ScrollViewExt scrollView = rootView.findViewById(R.id.mainScroll);
		scrollView.setScrollViewListener(this);
		((MyApp) getActivity()).dataChanged = false;

		// A status of "0" takes the app's default enabled value before the form is requested;
		// getStatus() must not be null here.
		if(employeeStore.getStatus().equals("0")){
			employeeStore.setEnabled(((MyApp) getActivity()).appData.getDefaultEnabled());
		}
		requestSection("editEmployee","editEmployee",true,employeeStore);

		return rootView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		((MyApp) getActivity()).resetHeader();
	}
}
