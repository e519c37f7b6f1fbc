/*
 * Sets which of two price inputs can be edited when the radio choice changes. The checked button's
 * AccountInfo tag gives the mode in its region, either "adjust" or "discount". The input that is
 * not used is disabled and drawn in the form border color.
 */
package app.forms;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.AccountInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

class PriceFieldToggleListener implements RadioGroup.OnCheckedChangeListener {
    final FormFieldBuilder owner;
    final RadioGroup target;
    final EditText discountInput;
    final EditText amountInput;

    PriceFieldToggleListener(FormFieldBuilder parent, RadioGroup rg, EditText priceAmount, EditText priceDiscount) {
        owner = parent;
        target = rg;
        discountInput = priceAmount;
        amountInput = priceDiscount;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = target.findViewById(checkedId);
        // Only a button that is now checked is handled, and its tag must be an AccountInfo.
        if (checkedRadioButton.isChecked()) {
            AccountInfo item = (AccountInfo) checkedRadioButton.getTag();
            // In "adjust" mode amountInput can be edited and discountInput is locked; "discount"
            // does the opposite. Any other region leaves both inputs as they were.
            if (item.getRegion().equals("adjust")) {
                discountInput.setEnabled(false);
                amountInput.setEnabled(true);
                // The locked field takes the border color and the editable one black, so the
                // locked field looks faded.
                discountInput.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminFormBorder));
                amountInput.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminBlack));
            }
            if (item.getRegion().equals("discount")) {
                discountInput.setEnabled(true);
                amountInput.setEnabled(false);
                amountInput.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminFormBorder));
                discountInput.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminBlack));
            }
        }
    }
}
