/*
 * Shows the business's modules as a tappable menu list. onCreateView sets the header title,
 * collects every module with a non-"0" id from the shared mods map, and attaches a BizModAdapter
 * and a BizModItemClickListener to the list view. It also links the privacy-policy row to the host
 * activity. The theme is applied on each resume.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;

import java.util.ArrayList;

public class PackMenuFragment2 extends BaseFragment3 {
    ListView packList;
    ArrayList<PTBizModData> packs;
    public boolean isExpanded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.pack_menu, container, false);
        rootView = v;
        activity = (Activity) v.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);


        readArguments();

        setHeaderTitle(modName);
        if (getActivity() != null)
            ((HomeActivity) getActivity()).hideProgressDialog();
        packList = (ListView) rootView.findViewById(R.id.pack_menu_list);
        // Layout type 1 pads the list with 25dp at the top and 65dp at the bottom, converted to
        // pixels.
        if (((HomeActivity) getActivity()).layoutType.equals("1"))
            packList.setPadding(0, AppUtils.dpToPx(25), 0, AppUtils.dpToPx(65));

        packs = new ArrayList<>();
        // Entries are read by the string keys "0" up to size minus one, so the map must hold every
        // one of those keys.
        for (int i = 0; i < BizDataManager.getModsMap().size(); i++) {

            PTBizModData ld = (PTBizModData) BizDataManager.getModsMap().get(String.valueOf(i));
            ld.getBizModName();
            // Modules whose id is "0" are left out of the menu.
            if (!ld.getBizModId().equals("0")) {
                packs.add(ld);
            }
        }

        imageLoader = new ImageLoader(activity);
        BizModAdapter listAdapter = new BizModAdapter(this, activity, R.layout.pack_menu_item, android.R.id.text1, packs);
        packList.setAdapter(listAdapter);

        packList.setOnItemClickListener(new BizModItemClickListener(this));

        // The privacy-policy row hands the clicked view to the host activity's privacy-policy
        // opener.
        rootView.findViewById(R.id.privacyPolicyLayout).setOnClickListener(view -> ((HomeActivity) activity).openPrivacyPolicy(view));

        return v;
    }

    @Override
    public void onResume() {
        // The theme is applied again every time the fragment becomes visible, not only when it is
        // created.
        applyTheme(false);
        super.onResume();
    }
}
