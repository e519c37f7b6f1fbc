/*
 * Changes which form fields are visible when the radio choice changes. The checked button's
 * AccountInfo tag names the group to hide in region and the group to show in country. For each
 * name, the view tagged "v_" plus the name and the view tagged with the bare name are looked up in
 * the shared static form container.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.biz.dataManagement.AccountInfo;

class TagVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    final FormFieldBuilder owner;
    final RadioGroup target;

    TagVisibilityListener(FormFieldBuilder parent, RadioGroup rg) {
        owner = parent;
        target = rg;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedRadioButton = target.findViewById(checkedId);
        if (checkedRadioButton.isChecked()) {
            AccountInfo item = (AccountInfo) checkedRadioButton.getTag();
            // An empty region skips everything, so nothing is shown either. With region "pickup"
            // and country "delivery", views tagged v_pickup and pickup are hidden and v_delivery
            // and delivery are shown.
            if (!item.getRegion().isEmpty()) {
                // findViewWithTag returns the first view whose tag equals the string, and the null
                // checks skip names that match no view.
                View hiddenInput =  ((ViewGroup) FormFieldBuilder.formContainer).findViewWithTag(String.format("v_%s", item.getRegion()));
                if (hiddenInput != null)
                    hiddenInput.setVisibility(View.GONE);
                hiddenInput =  ((ViewGroup) FormFieldBuilder.formContainer).findViewWithTag(String.format("%s", item.getRegion()));
                if (hiddenInput != null)
                    hiddenInput.setVisibility(View.GONE);
                hiddenInput =  ((ViewGroup) FormFieldBuilder.formContainer).findViewWithTag(String.format("v_%s", item.getCountry()));
                if (hiddenInput != null)
                    hiddenInput.setVisibility(View.VISIBLE);
                hiddenInput =  ((ViewGroup) FormFieldBuilder.formContainer).findViewWithTag(String.format("%s", item.getCountry()));
                if (hiddenInput != null)
                    hiddenInput.setVisibility(View.VISIBLE);
            }
        }
    }
}
