/*
 * Turns a module-list action into navigation: the module is serialized to JSON with Gson and
 * passed to the host activity, together with a localized create-content title, as the arguments
 * for showing AppPageFragment.
 */
package com.lormeDex;

import android.os.Bundle;

import app.ui.ModuleListAdapter;

import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

class CreateContentListener implements ModuleListAdapter.ModuleActionListener {
    final AppPagesFragment fragment;

    CreateContentListener(AppPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModuleAction(PTBizModData moduleData, int position, String action) {
        // Gson uses the type from the token, not only the object's runtime class, to serialize the
        // module.
        String moduleJson = new com.google.gson.Gson()
                .toJson(moduleData, new ModuleTypeToken(this).getType());
        Bundle bundle = new Bundle();
        bundle.putString("title", fragment.getResources().getString(R.string.create_content));
        bundle.putString("element_data", moduleJson);
        ((MyApp) fragment.getActivity()).showFragment("AppPageFragment", true, bundle);
    }
}
