/*
 * Routes level list events for the photo picker by modId and tag. A modId of -1 shows a deleted
 * snackbar. A modId of -2 shows an error toast whose text is the string resource named by tag. A
 * tag of longClick makes the activity's delete menu item visible. Anything else opens the Slider
 * activity on the level's full-size image.
 */
package com.lormeDex;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.LevelListAdapter;

import com.biz.dataManagement.PTBizLevelData;
import com.jaltaTix.Slider;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class LevelActionCallback implements LevelListAdapter.LevelSelectListener {

    final PhotoPickFragment fragment;
    LevelActionCallback(PhotoPickFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLevelSelected(PTBizLevelData modelObject, int modId, String tag) {
        if(modId==-1){
            AppUtils.showSnackbar(fragment.rootView, fragment.getResources().getString(R.string.element_deleted));
        }else if(modId==-2){
            // getIdentifier returns 0 when no string resource has the name in tag, and
            // getString(0) then throws Resources.NotFoundException.
            int resID = fragment.getActivity().getResources().getIdentifier(tag, "string", fragment.getActivity().getPackageName());
            AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(R.id.custom_toast_layout_id), fragment.getResources().getString(resID), "error", false);
        }else if(tag.equals("longClick")){
            // A null activity skips the menu change; otherwise the activity must be a MyApp for
            // the cast to succeed.
            if (fragment.getActivity() != null) {
                ((MyApp) fragment.getActivity()).adminDeleteItem.setVisible(true);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", fragment.modId);
            bundle.putString("mod_name", modelObject.getLdHeader());
            bundle.putInt("parent", modelObject.getLdLevelNo());
            bundle.putInt("level", fragment.level + 1);
            // Slider gets a one-image array whose URL is the icon URL with acme-thumbs replaced by
            // acme; for example, .../acme-thumbs/5.jpg becomes .../acme/5.jpg.
            String[] galleryImages = {modelObject.getLdIcon().replace("acme-thumbs", "acme")};
            Intent intentLevels = new Intent(fragment.getContext(), Slider.class);
            intentLevels.putExtra("galleryImages", galleryImages);
            intentLevels.putExtra("galleryPosition", 0);
            // Started from the fragment with request code 1, so the result is delivered to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(intentLevels, 1);
        }
    }
}
