/*
 * Opens a tel: URI for the clicked row's call field through an ACTION_VIEW intent and sets the
 * adapter's contacted flag once the activity starts. If no app handles the intent, it shows an
 * error toast in the clicked view's activity instead.
 */
package com.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class CallClickListener2 implements View.OnClickListener
{
    final BizListAdapter adapter;

    CallClickListener2(BizListAdapter holder)
    {
        this.adapter = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set by the adapter's getView; a view without an Integer tag
        // throws here.
        int position = (Integer) v.getTag();
        try{
            Intent call = new Intent(Intent.ACTION_VIEW);
            call.setData(Uri.parse(String.format("tel:%s", this.adapter.bizList.get(position).get("call"))));
            this.adapter.activity.startActivity(call);
            this.adapter.contacted = true;
        }
        catch(ActivityNotFoundException e)
        {
            AppUtils.showToast((Activity) v.getContext(), (ViewGroup) ((Activity) v.getContext()).findViewById(R.id.custom_toast_layout_id), v.getResources().getString(R.string.menu_label_39), "error");
        }
    }
}
