/*
 * Switches the credentials form from existing-customer mode to new-customer mode: it sets flags on
 * the HomeActivity, changes the label text and swaps which fields are visible.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.TextView;

import com.paptap.pt257911.R;

class NewCustomerClickListener implements View.OnClickListener{

    final HomeActivity fragment;
    final TextView label;

    NewCustomerClickListener(HomeActivity fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The activity's flags are set first. The form then hides the new-customer prompt and
        // shows the full-name field, its title and the privacy section, and the phone hint text is
        // replaced.
        fragment.keepAlive = true;
        fragment.customerExists = false;
        label.setText(fragment.getResources().getString(R.string.menu_label_109));
        fragment.credentialsView.findViewById(R.id.newCustomerWrapper).setVisibility(View.GONE);
        fragment.credentialsView.findViewById(R.id.fullNameTitle).setVisibility(View.VISIBLE);
        fragment.credentialsView.findViewById(R.id.fullName).setVisibility(View.VISIBLE);
        fragment.credentialsView.findViewById(R.id.privacyWrapper).setVisibility(View.VISIBLE);
        ((TextView)fragment.credentialsView.findViewById(R.id.texTypePhoneLabel)).setText(fragment.getResources().getString(R.string.number_use_info));
    }
}
