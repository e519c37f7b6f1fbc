/*
 * Reacts to a state chosen in the ActionPopUp purchase form, reapplying the buy button theme on
 * each selection. Tag "0" shows the tax and shipping status, except for meetings, coupons,
 * subscriptions and punch passes, and lightens the label. Any other tag hides that status,
 * rebuilds the items and requests shipping methods. The state spinner is then set up again for the
 * stored position.
 */
package com.jaltaTix;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

class StateSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActionPopUp owner;
    /**
     * Fixed at construction. onItemSelected's own position parameter shadows this field, which is
     * why this.position is written out below.
     */
    final int position;

    StateSpinnerSelectedListener(
            ActionPopUp actionPopUp,
            int position) {
        this.owner = actionPopUp;
        this.position = position;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner stateSpinner = owner.findViewById(R.id.spinnerState);
        // The selected view must carry a tag, and its string form decides the branch.
        String stateTag =view.getTag().toString();

        this.owner.applyBuyButtonTheme();
        if(stateTag.equals("0")) {
            if ((!owner.isMeeting) && (!owner.isCoupon)&&(!owner.isSubscriptionOrPunchPass)) {
                owner.findViewById(R.id.taxShippingStatus).setVisibility(View.VISIBLE);
            }
            owner.countryShippingLabel.setTextColor(ContextCompat.getColor(owner, R.color.purchaceLabelGray));
        }else{
            owner.findViewById(R.id.taxShippingStatus).setVisibility(View.GONE);
            // The items JSON is built before requestShippingMethods runs.
            owner.buildItemsJson();
            owner.requestShippingMethods();
            owner.countryShippingLabel.setTextColor(ContextCompat.getColor(owner, R.color.purchaceGrayDark));
            // The country spinner background gets the placeholder tint.
            owner.countrySpinner.getBackground().setColorFilter(ContextCompat.getColor(owner,R.color.purchacePlaceHolder), PorterDuff.Mode.SRC_IN);
        }

        ActionPopUp.callSetupStateSpinner(owner, this.position, stateTag, stateSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
