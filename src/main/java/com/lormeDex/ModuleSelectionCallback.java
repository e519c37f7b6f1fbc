package com.lormeDex;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.LevelListAdapter;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;
import devTools.AppUtils;

/**
 * This is the listener for user's module selection from the
 * DragLevelFragment view. When a module is selected, module data
 * is passed to a new fragment, or to the Composer for "Info" modules.
 */
class ModuleSelectionCallback implements LevelListAdapter.LevelSelectListener {

	final DragLevelFragment fragment;
	
	ModuleSelectionCallback(DragLevelFragment f) {
		fragment = f;
	}
	
	@Override
	public void onLevelSelected(PTBizLevelData mod, int resultType, String key) {
		
		// A resultType of -1 reports a deleted element and -2 an error; any other value opens the
		// selected module.
		if (resultType == -1)
			AppUtils.showSnackbar(fragment.rootView, fragment
					.getResources().getString(R.string.element_deleted));
		else if (resultType == -2)
		{
			// key names a string resource holding the error message
			int resId = fragment.getActivity().getResources().getIdentifier(key, "string", fragment.getActivity().getPackageName());
			AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(resId), "error", false);
		}
		else
		{
			
			// The same bundle is used by both the Composer branch and the fragment branch. Its
			// level is one deeper than the current fragment's.
			Bundle args = new Bundle();
			
			//pass most recent level params to the fragment
			args.putInt("mod_id", fragment.modId);			
			args.putString("mod_name", mod.getLdHeader());
			args.putInt("parent", mod.getLdRowId());
			args.putInt("level", (fragment.level + 1));
			
			// "Info" modules open the Composer at any depth. Other view types are refused from
			// level 4 on, unless the level is exactly 4 and getMdContent() returns 1.
			if (mod.getLdNextViewType().equals("Info"))
			{
				args.putSerializable("app_data", ((MyApp) fragment.getActivity()).appData);
				Intent i = new Intent(fragment.getContext(), Composer.class);
		        i.putExtras(args);
				fragment.startActivityForResult(i, 0);
				
			}
			else if(fragment.level >= 4 && !(fragment.level == 4 && mod.getMdContent() == 1))
				AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(R.string.max_level_reached), "error", false);
			else
			{
				//open the fragment for the next view type
				((MyApp) fragment.getActivity()).showFragment(
						String.format("%sFragment", mod.getLdNextViewType()),
						true,
						args,
						true);
			}
		}

	}

}
