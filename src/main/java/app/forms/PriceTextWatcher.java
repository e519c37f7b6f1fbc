/*
 * Watches a price input and reacts to each text change. It finds the field's BBViewItem through
 * the label in the input's grandparent view. If the first sub-item's phone value is
 * "setOriginalPriceSession", the owner recomputes its discount fields.
 */
package app.forms;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;
import com.paptap.pt257911.R;

import java.util.ArrayList;

class PriceTextWatcher implements TextWatcher {
    final EditText input;
    final FormFieldBuilder owner;

    PriceTextWatcher(FormFieldBuilder parent, EditText target) {
        owner = parent;
        input = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Depends on the layout nesting: the input sits two levels below the wrapper that holds
        // textLabel, and textLabel's tag is the BBViewItem.
        View wrapper = (View) input.getParent().getParent();
        TextView labelText = wrapper.findViewById(R.id.textLabel);
        BBViewItem item = (BBViewItem) labelText.getTag();

        // A field without sub-items has no action, so typing in it does nothing more.
        if (item.getSubItems() == null || item.getSubItems().size() <= 0)
            return;

        ArrayList<AccountInfo> taxRates = item.getSubItems();

        AccountInfo tax = taxRates.get(0);

        if (tax.getPhone().isEmpty())
            return;

        try {
            // Only one action name is recognized. Exceptions from the update are printed and
            // swallowed, so typing goes on.
            switch (tax.getPhone()) {
                case "setOriginalPriceSession":
                    owner.updateDiscountFields();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
