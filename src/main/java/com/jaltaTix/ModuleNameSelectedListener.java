/*
 * Updates the module name title when the cover-flow selection changes. It colors the title with
 * the theme's color2 and looks up the module whose mods-map key is the selected position as a
 * string. It then shows that module's trimmed name with escaped quotes restored. Errors are logged
 * rather than thrown, and clearing the selection does nothing.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

class ModuleNameSelectedListener implements AdapterView.OnItemSelectedListener{
    final LevelCoverFlowFragment fragment;
    ModuleNameSelectedListener(LevelCoverFlowFragment fragment){this.fragment = fragment;}
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            TextView tName = (TextView) fragment.rootView.findViewById(R.id.textModuleName);
            tName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            // Keys are position strings; for example position 2 looks up "2", and a missing key
            // gives null, so the inner catch leaves modName empty.
            PTBizModData mPTMod = (PTBizModData) BizDataManager.getModsMap().get(String.valueOf(i));
            String modName = "";
            try {
                modName = mPTMod.getBizModName().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");

            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("error", e.getMessage());
            }
            // Runs even when the lookup failed, so the title is cleared to an empty string instead
            // of keeping the previous module's name.
            tName.setText(modName);
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.e("error", e.getMessage());
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
