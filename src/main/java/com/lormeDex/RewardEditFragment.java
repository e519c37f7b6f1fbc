package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * Loyalty (punch) card editor ("RewardFragment"; arguments "reward_data" = PTLoyaltyObject,
 * "product_data" = products, "serviec_data" = services, "title"). Tab 0 is the card form
 * (loyaltyDetails, saved as editLoyalty); tab 1 the stamp rule (number of stamps, products and
 * services that give a stamp); tab 2 the reward (a product, a service or other text, and the
 * services it is limited to). Tabs 1 and 2 are saved together with action "setLoyaltyRules".
 */
public class RewardEditFragment extends AbstractFormFragment implements View.OnClickListener {

	public static final int SAVE_RULES_REQUEST = 627;

	PTLoyaltyObject loyaltyObject;
	ArrayList<PTProductObject> productList = new ArrayList<>();
	ArrayList<EmployeeListData> serviceList = new ArrayList<>();
	/** The services a stamp or the reward can be limited to (the "serviec_data" list). */
	ArrayList<EmployeeListData> employeeList = new ArrayList<>();

	/** Set by every edit of the card; asked about before leaving a tab. */
	boolean hasChanges = false;

	TabHost tabHost;
	int currentTab = 0;
	int selectedTab = 0;
	boolean tabDataLoaded = false;

	LinearLayout stampProductsLayout;
	TextView stampChooseButton;
	LinearLayout stampEmployeesLayout;
	TextView stampEmployeesLabel;
	LinearLayout rewardProductsLayout;
	TextView rewardChooseButton;
	LinearLayout rewardEmployeesLayout;
	TextView rewardEmployeesLabel;
	LinearLayout expandLayout;

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.admin_preview_reward_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle arguments = getArguments();
		loyaltyObject = (PTLoyaltyObject) arguments.getSerializable("reward_data");
		if (arguments.getSerializable("product_data") != null) {
			productList = (ArrayList<PTProductObject>) arguments.getSerializable("product_data");
		}
		if (arguments.getSerializable("serviec_data") != null) {
			serviceList = (ArrayList<EmployeeListData>) arguments.getSerializable("serviec_data");
		}
		employeeList = serviceList;

		((MyApp) getActivity()).setHeaderMode(false, true);
		((MyApp) getActivity()).setTitle(arguments.getString("title"));
		((MyApp) getActivity()).adminAddItem.setVisible(false);
		applySpaceFromSettings();

		tabHost = (TabHost) rootView.findViewById(R.id.tabHost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("details").setIndicator(getString(R.string.details)).setContent(R.id.tabDetails));
		tabHost.addTab(tabHost.newTabSpec("stamp").setIndicator(getString(R.string.stamp)).setContent(R.id.tabStamp));
		tabHost.addTab(tabHost.newTabSpec("reward").setIndicator(getString(R.string.reward)).setContent(R.id.tabReward));
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View tab = tabHost.getTabWidget().getChildAt(i);
			tab.setTag(i);
			tab.setOnTouchListener(new UnsavedChangesTouchListener(this));
		}
		tabHost.setOnTabChangedListener(new TabChangeListener3(this));

		stampProductsLayout = rootView.findViewById(R.id.stampProductsLayout);
		stampChooseButton = rootView.findViewById(R.id.stampChooseButton);
		stampEmployeesLayout = rootView.findViewById(R.id.stampEmployeesLayout);
		stampEmployeesLabel = rootView.findViewById(R.id.stampEmployeesLabel);
		rewardProductsLayout = rootView.findViewById(R.id.rewardProductsLayout);
		rewardChooseButton = rootView.findViewById(R.id.rewardChooseButton);
		rewardEmployeesLayout = rootView.findViewById(R.id.rewardEmployeesLayout);
		rewardEmployeesLabel = rootView.findViewById(R.id.rewardEmployeesLabel);
		expandLayout = rootView.findViewById(R.id.expandLayout);

		stampChooseButton.setOnClickListener(this);
		rewardChooseButton.setOnClickListener(this);
		stampEmployeesLabel.setOnClickListener(this);
		rewardEmployeesLabel.setOnClickListener(this);
		((CompoundButton) rootView.findViewById(R.id.limitEmployees)).setOnCheckedChangeListener(new CheckedHeightListener(this));
		((RadioButton) rootView.findViewById(R.id.rewardTypeProduct)).setOnCheckedChangeListener(new ProductCheckedListener(this));
		((RadioButton) rootView.findViewById(R.id.rewardTypeService)).setOnCheckedChangeListener(new ServiceCheckListener(this));
		((RadioButton) rootView.findViewById(R.id.rewardTypeOther)).setOnCheckedChangeListener(new OtherCheckListener(this));
		rootView.findViewById(R.id.btn_save_rules).setOnClickListener(this);
		rootView.findViewById(R.id.btn_save_rules).setOnTouchListener(new EditFocusTouchListener(this));

		((EditText) rootView.findViewById(R.id.stampNumber)).setText(loyaltyObject.getStampNumber());
		((EditText) rootView.findViewById(R.id.rewardOtherText)).setText(loyaltyObject.getRewardItems());
		if (loyaltyObject.getRewardType() != null && !loyaltyObject.getRewardType().isEmpty()) {
			setSelectedType(loyaltyObject.getRewardType());
		}

		refreshTab();
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		((MyApp) getActivity()).resetHeader();
	}

	/** Shows what the current tab needs, once per tab change. */
	void refreshTab() {
		selectedTab = currentTab;
		if (tabDataLoaded) return;
		tabDataLoaded = true;
		if (currentTab == 0) {
			rootView.findViewById(R.id.btn_save_form).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_save_rules).setVisibility(View.GONE);
			requestSection("loyaltyDetails", "editLoyalty", true, loyaltyObject);
		} else {
			showProductLabels(stampProductsLayout, stampChooseButton, loyaltyObject.getStampProducts());
			showProductLabels(rewardProductsLayout, rewardChooseButton, loyaltyObject.getRewardProducts());
		}
	}

	/** Tabs 1 and 2 save with their own button. */
	void onSecondaryTabSelected() {
		rootView.findViewById(R.id.btn_save_form).setVisibility(View.GONE);
		rootView.findViewById(R.id.btn_save_rules).setVisibility(View.VISIBLE);
	}

	/** The reward tab shows the reward type chosen so far. */
	void loadThirdTab() {
		setSelectedType(loyaltyObject.getRewardType() == null || loyaltyObject.getRewardType().isEmpty()
			? "product" : loyaltyObject.getRewardType());
	}

	/** "product", "service" or "other": the matching chooser of the reward tab shows. */
	void setSelectedType(String type) {
		loyaltyObject.setRewardType(type);
		rootView.findViewById(R.id.rewardProductsWrapper).setVisibility(type.equals("product") ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.rewardServicesWrapper).setVisibility(type.equals("service") ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.rewardOtherText).setVisibility(type.equals("other") ? View.VISIBLE : View.GONE);
		if (type.equals("service")) {
			showServiceChoices();
		}
	}

	private void showProductLabels(LinearLayout layout, TextView button, java.util.List<com.biz.dataManagement.ValueObject> items) {
		layout.removeAllViews();
		if (items != null && items.size() > 0) {
			button.setText(getString(R.string.change));
			for (com.biz.dataManagement.ValueObject item : items) {
				TextView tv = new TextView(getContext());
				tv.setText(item.getValName());
				layout.addView(tv);
			}
		} else {
			button.setText(getString(R.string.menu_label_323));
		}
	}

	/** Services that can be the reward, one check box each; the checked ones are the reward entry. */
	private void showServiceChoices() {
		LinearLayout servicesLayout = rootView.findViewById(R.id.rewardServicesWrapper);
		servicesLayout.removeAllViews();
		String entry = "," + (loyaltyObject.getRewardEntry() == null ? "" : loyaltyObject.getRewardEntry()) + ",";
		for (final EmployeeListData service : serviceList) {
			CheckBox box = new CheckBox(getContext());
			box.setText(service.getName());
			box.setChecked(entry.contains("," + service.getCount() + ","));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					hasChanges = true;
					ArrayList<String> ids = new ArrayList<>();
					ArrayList<String> names = new ArrayList<>();
					LinearLayout parent = (LinearLayout) button.getParent();
					for (int i = 0; i < parent.getChildCount(); i++) {
						if (((CheckBox) parent.getChildAt(i)).isChecked()) {
							ids.add(String.valueOf(serviceList.get(i).getCount()));
							names.add(serviceList.get(i).getName());
						}
					}
					loyaltyObject.setRewardEntry(AppUtils.join(ids, ","));
					loyaltyObject.setRewardServices(loyaltyObject.getRewardEntry(), AppUtils.join(names, ","));
				}
			});
			servicesLayout.addView(box);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.stampChooseButton) openProductPopup("stamp");
		if (v.getId() == R.id.rewardChooseButton) openProductPopup("reward");
		if (v.getId() == R.id.stampEmployeesLabel) openEmployeePopup("stamp");
		if (v.getId() == R.id.rewardEmployeesLabel) openEmployeePopup("reward");
		if (v.getId() == R.id.btn_save_rules) saveRules();
	}

	/** Products with check boxes; OK (StampRewardClickListener) stores the checked ones. */
	private void openProductPopup(String type) {
		String entry = "," + (type.equals("stamp") ? loyaltyObject.getStampEntry() : loyaltyObject.getRewardEntry()) + ",";
		((MyApp) getActivity()).openPopup(getString(R.string.menu_label_323), true);
		LinearLayout popupData = getActivity().findViewById(R.id.popupData);
		for (final PTProductObject product : productList) {
			product.setConnectedToCat(entry.contains("," + product.getItemId() + ","));
			CheckBox box = new CheckBox(getContext());
			box.setText(product.getProductName());
			box.setChecked(product.isConnectedToCat());
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					product.setConnectedToCat(isChecked);
				}
			});
			popupData.addView(box);
		}
		ImageView okButton = getActivity().findViewById(R.id.btnOkPopUp);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new StampRewardClickListener(this, type));
	}

	/** Services with check boxes; OK (SelectionApplyClickListener) stores the checked ones. */
	private void openEmployeePopup(String type) {
		((MyApp) getActivity()).openPopup(getString(R.string.employees), true);
		LinearLayout popupData = getActivity().findViewById(R.id.popupData);
		for (final EmployeeListData employee : employeeList) {
			CheckBox box = new CheckBox(getContext());
			box.setText(employee.getName());
			box.setChecked(employee.isConnected());
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					employee.setConnected(isChecked);
				}
			});
			popupData.addView(box);
		}
		ImageView okButton = getActivity().findViewById(R.id.btnOkPopUp);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new SelectionApplyClickListener(this, type));
	}

	/** Sends the stamp and reward rules of the card; the answer comes back as SAVE_RULES_REQUEST. */
	private void saveRules() {
		loyaltyObject.setStampNumber(((EditText) rootView.findViewById(R.id.stampNumber)).getText().toString());
		if ("other".equals(loyaltyObject.getRewardType())) {
			loyaltyObject.setRewardItems(((EditText) rootView.findViewById(R.id.rewardOtherText)).getText().toString());
		}
		JSONObject body = new JSONObject();
		try {
			body.put("card_id", String.valueOf(loyaltyObject.getCardId()));
			body.put("stamp_number", loyaltyObject.getStampNumber());
			body.put("stamp_entry", loyaltyObject.getStampEntry());
			body.put("stamp_employees", loyaltyObject.getStampEmployeeIds());
			body.put("reward_type", loyaltyObject.getRewardType());
			body.put("reward_entry", loyaltyObject.getRewardEntry());
			body.put("reward_items", loyaltyObject.getRewardItems());
			body.put("reward_employees", loyaltyObject.getRewardEmployeeIds());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((MyApp) getActivity()).showProgress("");
		String sku = ((MyApp) getActivity()).appData.getSku();
		new HttpRequestTask(SAVE_RULES_REQUEST, this, getContext()).execute(
			String.format("%s/api/app_admin.php?action=setLoyaltyRules&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), sku),
			sku, body.toString());
	}

	@Override
	public void onResult(int requestCode, String data) {
		if (requestCode != SAVE_RULES_REQUEST) {
			super.onResult(requestCode, data);
			return;
		}
		if (getActivity() == null) return;
		((MyApp) getActivity()).hideProgress();
		try {
			JSONObject json = new JSONObject(data);
			if (json.getString("result").equals("1")) {
				hasChanges = false;
				((MyApp) getActivity()).dataChanged = true;
				AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id),
			getResources().getString(R.string.comunication_error), "error");
	}
}
