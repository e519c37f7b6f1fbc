/*
 * Reacts to LoyaltyAdapter action results for a LoyaltyFragment. A deletion refreshes the empty
 * state and shows a snackbar. An error shows a toast whose text comes from the string resource
 * named by the message. Any other code opens RewardFragment for editing, passing the reward and
 * the fragment's products and services.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.ViewGroup;

import app.ui.LoyaltyAdapter;
import com.biz.dataManagement.PTLoyaltyObject;

class RewardCallback implements LoyaltyAdapter.LoyaltyActionListener {
    final LoyaltyFragment fragment;

   RewardCallback(LoyaltyFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public void onActionResult(PTLoyaltyObject rewardData, int code, String message) {
        // -1 = deleted, -2 = error, otherwise edit
        if(code == -1) {
            fragment.updateEmptyState();
            devTools.AppUtils.showSnackbar(fragment.rootView, fragment.getResources().getString(com.paptap.pt257911.R.string.reward_deleted));
        }
        else if(code == -2) {
            // The message must be the name of a string resource in the app package.
            int rString = fragment.getActivity().getResources().getIdentifier(message, "string", fragment.getActivity().getPackageName());
            devTools.AppUtils.showToast(fragment.getActivity(), (ViewGroup) fragment.rootView.findViewById(com.paptap.pt257911.R.id.custom_toast_layout_id), fragment.getResources().getString(rString), "error", false);
        }
        else {
            Bundle data = new Bundle();
            data.putString("title", fragment.getResources().getString(com.paptap.pt257911.R.string.edit_reward_card));
            data.putSerializable("reward_data", rewardData);
            data.putSerializable("product_data", fragment.products);
            // The key is spelled "serviec_data", so the receiving fragment has to read it with
            // exactly that spelling.
            data.putSerializable("serviec_data", fragment.services);
            ((MyApp) fragment.getActivity()).showFragment("RewardFragment", true, data);
        }
    }
}
