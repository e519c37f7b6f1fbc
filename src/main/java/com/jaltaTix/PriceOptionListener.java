/*
 * Updates the popup's order with the shipping option picked in a radio group and recomputes its
 * totals.
 */
package com.jaltaTix;

import android.widget.RadioGroup;

import org.json.JSONArray;
import org.json.JSONObject;

 class PriceOptionListener implements RadioGroup.OnCheckedChangeListener {
    PriceOptionListener(ActionPopUp actionPopUp, JSONArray optionArray) {
        popUp = actionPopUp;
        options = optionArray;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        try {
            // The checked button's id is used as the index into options, so ids must match
            // positions: id 2 selects options[2]. A missing key stops the updates partway and
            // skips updateTotals, and the error is swallowed.
            JSONObject tempPreselectedOption = (JSONObject) options.get(i);
            popUp.orderObject.setShippingPrice(tempPreselectedOption.getString("price"));
            popUp.orderObject.setShippingTypeID(tempPreselectedOption.getString("id"));
            popUp.orderObject.setShippingTypeDays(tempPreselectedOption.getString("time"));
            popUp.orderObject.setShippingTypeName(tempPreselectedOption.getString("name"));
            popUp.updateTotals();
        } catch (Exception ignored){}
    }
    final ActionPopUp popUp;
    final JSONArray options;

}
