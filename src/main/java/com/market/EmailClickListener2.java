/*
 * Starts a send action addressed to the clicked row's email field, with a plain-text type and an
 * empty body. If no app can handle it, an error toast is shown.
 */
package com.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class EmailClickListener2 implements View.OnClickListener
{
    final BizListAdapter adapter;

    EmailClickListener2(BizListAdapter holder)
    {
        this.adapter = holder;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        try {
            Intent email = new Intent(android.content.Intent.ACTION_SEND);
            // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a
            // one-element array.
            email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{this.adapter.bizList.get(position).get("email")});
            email.setType("text/plain");
            email.putExtra(android.content.Intent.EXTRA_TEXT, "");
            // Unlike the call and sms listeners, this one does not set the adapter's contacted
            // flag.
            this.adapter.activity.startActivity(email);

        } catch (ActivityNotFoundException e) {
            AppUtils.showToast((Activity) v.getContext(), (ViewGroup) ((Activity) v.getContext()).findViewById(R.id.custom_toast_layout_id), v.getResources().getString(R.string.menu_label_30), "error");
        }
    }
}
