/*
 * Edits which categories a product belongs to, using a toggle list over the product's category
 * list and a save button that sends the whole list for the product's item id. The arguments must
 * carry the product under product_data and a title. Clicking save disables the button and sets
 * isSaving until onResult re-enables it. The admin add menu item is hidden from view creation
 * until onDetach.
 */
package com.lormeDex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.ui.NamedToggleAdapter;

import com.biz.dataManagement.Category;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFormFragment extends AbstractFormFragment implements View.OnClickListener, BizAdminApi.ResultCallback {
	ArrayList<Category> items;
	PTProductObject product;
	
	NamedToggleAdapter adapter = null;
	RecyclerView buttonList;
	
	/**
	 * Any failure while updating the empty-state text is ignored so the list is still built; an
	 * empty list shows the no-category message.
	 */
	private void setupList() {
		try {
			if(items.size() == 0) {
				rootView.findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
				((TextView)rootView.findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.no_category));
			} else {
				rootView.findViewById(R.id.noSearchResult).setVisibility(View.GONE);
			}
		} catch(Exception er) {
		}
		
		adapter = new NamedToggleAdapter(getActivity(), items, R.layout.admin_one_line_switcher, new OrderResultCallbackA(this), new OrderResultCallbackB(this));
		
		buttonList.setLayoutManager(new LinearLayoutManager(getContext()));
		buttonList.setAdapter(adapter);
		
		buttonList.addOnScrollListener(new PagingScrollListener(this));
		
		((MyApp)getActivity()).hideProgress();
	}
	
	private void saveForm() {
    	((MyApp)getActivity()).showProgress("");
    	BizAdminApi oneDataManager = new BizAdminApi(getActivity(), this);
    	// This fragment is passed as the result callback, so the save reply arrives in onResult.
    	oneDataManager.saveProductCategories(((MyApp)getActivity()).appData.getSku(), product.getItemId(), items);
    }
	
	@Override
	public void onResult(final int var_id, final Object id) {
		((MyApp)getActivity()).hideProgress();
		
		// Result 0 carries an error message string, shown as a toast, and re-enables the save
		// button so the user can try again.
		if(var_id == 0) {
			AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), (String)id, "error", false);
			rootView.findViewById(R.id.btn_save_form).setClickable(true);
		}
		// A code of 5 is the save reply. dataChanged is set and the button re-enabled even when
		// the code is not "1". Only the snackbar depends on that code.
		if(var_id == 5) {
			((MyApp)getActivity()).dataChanged = true;
			rootView.findViewById(R.id.btn_save_form).setClickable(true);
			try {
				JSONObject returnData = new JSONObject(id.toString());
				if(returnData.getString("code").equals("1")) {
					AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved), R.color.white, Color.BLUE);
				}
			} catch(JSONException jer) {
				jer.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Disabling the button first blocks a second save until onResult answers; every click,
		// including save, also reaches the base handler.
		if(v.getId() == R.id.btn_save_form) {
			v.setClickable(false);
			isSaving = true;
			saveForm();
		}
		super.onClick(v);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.admin_cust_group_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		final Bundle args = getArguments();
		
		// The arguments and product_data must be present, because a missing product makes
		// getCategories fail.
		product = (PTProductObject)args.getSerializable("product_data");
		items = product.getCategories();
		
		((MyApp)getActivity()).setHeaderMode(false, true);
		((MyApp)getActivity()).setTitle(args.getString("title"));
		
		applySpaceFromSettings();
		((MyApp)getActivity()).adminAddItem.setVisible(false);
		
		buttonList = (RecyclerView) rootView.findViewById(R.id.listBtnList);
		LinearLayout saveButton = (LinearLayout) rootView.findViewById(R.id.btn_save_form);
		saveButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
		saveButton.setOnClickListener(this);
		saveButton.setOnTouchListener(new PanelFocusLossTouchListener(ProductFormFragment.this));
		
		setupList();
		
		return rootView;
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
		((MyApp)getActivity()).resetHeader();
		((MyApp)getActivity()).adminAddItem.setVisible(true);
	}
}
