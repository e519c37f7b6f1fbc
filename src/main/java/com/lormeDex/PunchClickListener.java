/*
 * When the punch popup's OK button is tapped, punches the selected loyalty card for the previewed
 * customer. With a network connection, it shows progress and calls BizDataHelper.punchCard with
 * the app SKU, the customer card ID, the card ID and the customer code. Without one, it shows a
 * no-internet error toast and sends nothing.
 */
package com.lormeDex;

import android.view.View;

import app.forms.BizDataHelper;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;
import devTools.AppUtils;

class PunchClickListener implements View.OnClickListener {

    final PunchPopupCallback owner;
    final PTLoyaltyObject loyalty;

    PunchClickListener(PunchPopupCallback ownerInstance, PTLoyaltyObject cardObject) {
        owner = ownerInstance;
        loyalty = cardObject;
    }

    @Override
    public void onClick(View view) {

        // do the punch card process
        if (AppUtils.isNetworkAvailable(owner.fragment.getContext())) {
            ((MyApp) owner.fragment.getActivity()).showProgress("");

            // The fragment is passed to BizDataHelper as well as the four identifiers for the
            // punch.
            BizDataHelper appHelper = new BizDataHelper(owner.fragment);
            appHelper.punchCard(
                    ((MyApp) owner.fragment.getActivity()).appData.getSku(),
                    loyalty.getCustomerCardId(),
                    loyalty.getCardId(),
                    owner.fragment.customer.getCode()
            );
        } else {
            AppUtils.showToast(
                    owner.fragment.getActivity(),
                    owner.fragment.getActivity().findViewById(R.id.custom_toast_layout_id),
                    owner.fragment.getResources().getString(R.string.no_internet),
                    "error"
            );
        }

    }

}
