package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.MemberListAdapter;

import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class CategoryEditCallback implements MemberListAdapter.MemberActionListener {
	final CategoryListFragment owner;

	CategoryEditCallback(CategoryListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onResult(Category cat, int code, String response) {
		// Code -1 shows the empty state and a deletion message.
		if(code == -1){
			owner.showEmptyState();
			AppUtils.showSnackbar(owner.rootView, owner.getResources().getString(R.string.category_deleted));
		}
		else if(code == -2)
		{
			// For -2, response must name a string resource. An unknown name gives 0, and
			// getString(0) throws.
			int strResId = owner.getActivity().getResources().getIdentifier(response,
					"string", owner.getActivity().getPackageName());
			AppUtils.showToast(owner.getActivity(), (ViewGroup) owner.rootView.findViewById(R.id.custom_toast_layout_id),
					owner.getResources().getString(strResId), "error", false);
		}
		else
		{
			// Any other code opens the category editor, passing the category under
			// "category_data".
			Bundle data = new Bundle();
			data.putString("title", owner.getActivity().getResources().getString(R.string.edit_category));
			data.putSerializable("category_data", cat);
			((MyApp)owner.getActivity()).showFragment("EditCategoryFragment", true, data);
		}
	}
}
