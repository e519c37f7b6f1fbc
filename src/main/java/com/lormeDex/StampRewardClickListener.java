/*
 * Applies the product selection from a popup to the loyalty program being edited. It gathers the
 * ids and names of every product in the fragment's list that is connected, joins each into a
 * comma-separated string, and writes them to the stamp or reward fields depending on the type
 * given at construction. It then rebuilds the matching product label list, relabels the choose
 * button, and closes the popup.
 */
package com.lormeDex;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.ValueObject;
import com.paptap.pt257911.R;

import java.util.LinkedList;
import java.util.List;

import devTools.AppUtils;
import ui.objects.TextViewOpenSansRegular;

class StampRewardClickListener implements View.OnClickListener {
    final RewardEditFragment fragment;
    final String type;

    StampRewardClickListener(RewardEditFragment owner, String type) {
        this.fragment = owner;
        this.type = type;
    }


    @Override
    public void onClick(View v) {
        // The form is marked changed on every click, even if the selection is the same as before.
        fragment.hasChanges = true;
        // Ids and names are added in the same pass, so position n in one list belongs to the same
        // product as position n in the other.
        List<String> ids = new LinkedList<>();
        List<String> names = new LinkedList<>();
        for (PTProductObject product : fragment.productList) {
            if (product.isConnectedToCat()) {
                ids.add(String.valueOf(product.getItemId()));
                names.add(product.getProductName());
            }
        }

        // Only "stamp" and "reward" are handled; any other type updates nothing but still marks
        // changes and closes the popup.
        switch (type) {
            case "stamp":
                // Products with ids 5 and 9 give the entry "5,9". It is set first because the next
                // line reads it back through getStampEntry.
                fragment.loyaltyObject.setStampEntry(AppUtils.join(ids, ","));
                fragment.loyaltyObject.setStampProducts(fragment.loyaltyObject.getStampEntry(), AppUtils.join(names, ","));
                // Old labels are removed first so that repeated selections do not stack duplicate
                // rows.
                fragment.stampProductsLayout.removeAllViews();
                if (fragment.loyaltyObject.getStampProducts().size() > 0) {
                    fragment.stampChooseButton.setText(fragment.getActivity().getResources().getString(R.string.change));
                    for (ValueObject o : fragment.loyaltyObject.getStampProducts()) {
                        // Each product becomes one 13sp single-line label, cut with an ellipsis at
                        // the end.
                        TextViewOpenSansRegular tv = new TextViewOpenSansRegular(fragment.getContext());
                        tv.setText(o.getValName());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.adminBlack));
                        fragment.stampProductsLayout.addView(tv);
                    }
                } else {
                    // An empty list gets the button's initial label instead of "change".
                    fragment.stampChooseButton.setText(fragment.getActivity().getResources().getString(R.string.menu_label_323));
                }
                break;

            case "reward":
                // Same steps as the stamp case, applied to the reward entry, labels and button.
                fragment.loyaltyObject.setRewardEntry(AppUtils.join(ids, ","));
                fragment.loyaltyObject.setRewardProducts(fragment.loyaltyObject.getRewardEntry(), AppUtils.join(names, ","));
                fragment.rewardProductsLayout.removeAllViews();

                if (fragment.loyaltyObject.getRewardProducts().size() > 0) {
                    fragment.rewardChooseButton.setText(fragment.getActivity().getResources().getString(R.string.change));
                    for (ValueObject o : fragment.loyaltyObject.getRewardProducts()) {
                        TextViewOpenSansRegular tv = new TextViewOpenSansRegular(fragment.getContext());
                        tv.setText(o.getValName());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.adminBlack));
                        fragment.rewardProductsLayout.addView(tv);
                    }
                } else {
                    fragment.rewardChooseButton.setText(fragment.getActivity().getResources().getString(R.string.menu_label_323));
                }
                break;
        }

        ((MyApp) fragment.getActivity()).closePopup();
    }
}
