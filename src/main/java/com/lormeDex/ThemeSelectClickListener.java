/*
 * On click, sends a setTheme request for the chosen theme through the popup's owning fragment, or
 * shows an error toast when no network is available. The nested fragment reached through the popup
 * listener supplies the context, activity and resources.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.PTBizThemeObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * Click listener that sends the selected theme to the server
 * as the business's theme.
 */
class ThemeSelectClickListener implements android.view.View.OnClickListener {

    final ThemePopupListener fragment;
    /**
     * Theme whose id is sent as the theme_id query parameter.
     */
    final PTBizThemeObject theme;

    ThemeSelectClickListener(ThemePopupListener themepopuplistener, PTBizThemeObject ptbizthemeobject) {
        fragment = themepopuplistener;
        theme = ptbizthemeobject;
    }

    public void onClick(View view) {
    	//are we online?
    	if (AppUtils.isNetworkAvailable(fragment.fragment.getContext()))
    	{
    		  ((MyApp) fragment.fragment.getActivity()).showProgress("");
	          (new HttpRequestTask(AbstractFormFragment.IMPORT_REQUEST, fragment.fragment, fragment.fragment.getContext())).execute(new String[] {
	          String.format("%s/api/app_admin.php?action=%s&bizid=%s&theme_id=%s", AppUtils.getPreference("paptapUrl", fragment.fragment.getContext()), "setTheme", ((MyApp) fragment.fragment.getActivity()).appData.getSku(), theme.getBizThemeId()), null
	            });
    	}
 		else
 		{
 			//notify user of need to be online
 			AppUtils.showToast(fragment.fragment.getActivity(), (ViewGroup) fragment.fragment.getActivity().findViewById(R.id.custom_toast_layout_id), fragment.fragment.getResources().getString(R.string.no_internet), "error");
 			
 		}
    }

}
