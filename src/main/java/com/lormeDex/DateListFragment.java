package com.lormeDex;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.RecordItem;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.ui.ClassDateAdapter;
import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * One class of the business ("ClassFragment", argument "class_data" = BizConfig2, "title").
 * Tab 0 is the class form (classDetails, saved as editClass); tab 1 lists the class dates (the class's modules) with
 * edit / delete / participants per date, and the add action opens the date popup for a new date.
 * A date is saved with action "setClassDate".
 */
public class DateListFragment extends AbstractFormFragment implements View.OnClickListener {

	public static final int SAVE_DATE_REQUEST = 626;

	BizConfig2 classData;
	ArrayList<BizModule> dates = new ArrayList<>();
	ClassDateAdapter dateAdapter;

	TabHost tabHost;
	int currentTab = 0;
	boolean dataLoaded = false;

	BizModule selectedDate;
	int selectedIndex = -1;
	String selectedName = "";
	TextView dateText;
	TextView timeText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.admin_preview_class_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle arguments = getArguments();
		classData = (BizConfig2) arguments.getSerializable("class_data");
		if (classData.getModules() != null) {
			dates = classData.getModules();
		}

		((MyApp) getActivity()).setHeaderMode(false, true);
		((MyApp) getActivity()).setTitle(arguments.getString("title"));
		((MyApp) getActivity()).adminAddItem.setVisible(false);
		applySpaceFromSettings();

		tabHost = (TabHost) rootView.findViewById(R.id.tabHost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("details").setIndicator(getString(R.string.details)).setContent(R.id.tabDetails));
		tabHost.addTab(tabHost.newTabSpec("dates").setIndicator(getString(R.string.dates)).setContent(R.id.tabDates));
		tabHost.setCurrentTab(currentTab);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		RecyclerView dateList = (RecyclerView) rootView.findViewById(R.id.listDates);
		dateList.setLayoutManager(new LinearLayoutManager(getContext()));
		dateList.addOnScrollListener(new ScrollActionListener(this));

		rootView.findViewById(R.id.addDate).setOnClickListener(this);
		rootView.findViewById(R.id.addDate).setOnTouchListener(new FragmentTouchClickListener(this));

		reloadData();
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		((MyApp) getActivity()).resetHeader();
	}

	/** Loads what the current tab shows, once per tab change. */
	void reloadData() {
		if (dataLoaded) return;
		dataLoaded = true;
		if (currentTab == 0) {
			requestSection("classDetails", "editClass", true, classData);
		} else {
			refreshDates();
		}
	}

	/** Rebuilds the date rows from the class's dates. */
	void refreshDates() {
		RecyclerView dateList = (RecyclerView) rootView.findViewById(R.id.listDates);
		if (dateAdapter == null || dateList.getAdapter() != dateAdapter) {
			dateAdapter = new ClassDateAdapter(getActivity(), dates, R.layout.admin_preview_class_date_element, new DateActionCallback(this));
			dateList.setAdapter(dateAdapter);
		} else {
			dateAdapter.notifyDataSetChanged();
		}
		rootView.findViewById(R.id.noDates).setVisibility(dates.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Called when the participants screen of a date closes. */
	void reloadList() {
		if (((MyApp) getActivity()).dataChanged) {
			refreshDates();
		}
	}

	/** The participants of the selected date were saved: its count follows the list. */
	void updateCustomers(ArrayList<RecordItem> customers) {
		if (selectedDate != null && customers != null) {
			selectedDate.setCount(customers.size());
		}
		refreshDates();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.addDate) {
			openNewDatePopup();
		}
		if (dateText != null && v == dateText) {
			Calendar cal = Calendar.getInstance();
			new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					Calendar picked = Calendar.getInstance();
					picked.set(year, month, day);
					dateText.setTag(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day));
					dateText.setText(AppUtils.formatDate(picked.getTimeInMillis() / 1000));
				}
			}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
		}
		if (timeText != null && v == timeText) {
			Calendar cal = Calendar.getInstance();
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					String time = String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
					timeText.setTag(time);
					timeText.setText(time);
				}
			}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
		}
	}

	/** The date and time boxes of the date popup open their pickers. */
	void bindPopupViews() {
		dateText.setOnClickListener(this);
		dateText.setOnTouchListener(new FocusClickListener2(this));
		timeText.setOnClickListener(this);
		timeText.setOnTouchListener(new FocusClickTouchListener3(this));
	}

	private void openNewDatePopup() {
		selectedDate = null;
		selectedIndex = -1;
		selectedName = "";
		((MyApp) getActivity()).openPopup(getString(R.string.add_date), true);
		LinearLayout popupLayout = getActivity().findViewById(R.id.popupData);
		LinearLayout popupView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.admin_popup_date, popupLayout, true);
		dateText = popupView.findViewById(R.id.textBoxDate);
		timeText = popupView.findViewById(R.id.textBoxTime);
		bindPopupViews();
		ImageView okButton = getActivity().findViewById(R.id.btnOkPopUp);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDate(DateListFragment.this, false, true);
			}
		});
	}

	/**
	 * Sends the date of the popup (existing date selectedName, or a new one) with its time and
	 * visibility to the server; the answer comes back as SAVE_DATE_REQUEST.
	 */
	static void updateDate(DateListFragment fragment, boolean existing, boolean visible) {
		if (fragment.dateText.getTag() == null || fragment.timeText.getTag() == null) {
			AppUtils.showToast(fragment.getActivity(), fragment.getActivity().findViewById(R.id.custom_toast_layout_id),
				fragment.getResources().getString(R.string.pick_both), "error");
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("class_id", fragment.classData.getVersion());
			body.put("date_id", existing ? fragment.selectedName : "0");
			body.put("date", fragment.dateText.getTag().toString());
			body.put("time", fragment.timeText.getTag().toString());
			body.put("visible", visible ? "1" : "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((MyApp) fragment.getActivity()).showProgress("");
		String sku = ((MyApp) fragment.getActivity()).appData.getSku();
		new HttpRequestTask(SAVE_DATE_REQUEST, fragment, fragment.getContext()).execute(
			String.format("%s/api/app_admin.php?action=setClassDate&bizid=%s", AppUtils.getPreference("paptapUrl", fragment.getContext()), sku),
			sku, body.toString());
	}

	@Override
	public void onResult(int requestCode, String data) {
		if (requestCode != SAVE_DATE_REQUEST) {
			super.onResult(requestCode, data);
			return;
		}
		if (getActivity() == null) return;
		((MyApp) getActivity()).hideProgress();
		try {
			JSONObject json = new JSONObject(data);
			if (json.getString("result").equals("1")) {
				JSONObject saved = json.getJSONObject("date");
				BizModule date = selectedDate != null ? selectedDate : new BizModule();
				date.setName(saved.getString("date_id"));
				// as ApiClient.parseDates reads a date: its day, start and end in seconds
				date.setKey(saved.getString("date"));
				date.setType(saved.getString("start_time"));
				date.setImage(saved.getString("end_time"));
				date.setUrl(saved.getString("time"));
				date.setVisible(saved.optString("visible", "1").equals("1"));
				if (selectedDate == null) {
					dates.add(date);
				}
				((MyApp) getActivity()).dataChanged = true;
				((MyApp) getActivity()).closePopup();
				refreshDates();
				AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
			} else {
				int resId = getResources().getIdentifier(json.getString("message"), "string", getActivity().getPackageName());
				AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id),
					resId != 0 ? getResources().getString(resId) : json.getString("message"), "error");
			}
		} catch (JSONException e) {
			AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id),
				getResources().getString(R.string.comunication_error), "error");
		}
	}
}
