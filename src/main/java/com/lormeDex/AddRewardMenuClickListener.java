/*
 * Menu click handler that opens the reward card editor for a new card. It builds an empty loyalty
 * object with card id 0, bundles it with the fragment's products and services, and asks the
 * hosting MyApp to show "RewardFragment" on the back stack.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

class AddRewardMenuClickListener implements MenuItem.OnMenuItemClickListener
{
    final LoyaltyFragment fragment;

    AddRewardMenuClickListener(LoyaltyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        PTLoyaltyObject ptLoyaltyObject = new PTLoyaltyObject();
        ptLoyaltyObject.setCardId(0L);
        Bundle args = new Bundle();
        args.putString("title", fragment.getActivity().getResources().getString(R.string.add_reward_card));
        args.putSerializable("reward_data", ptLoyaltyObject);
        args.putSerializable("product_data", fragment.products);
        args.putSerializable("serviec_data", fragment.services);
        ((MyApp) fragment.getActivity()).showFragment("RewardFragment", true, args);
        // Returning false reports the click as not consumed.
        return false;
    }
}
