/*
 * Click listener of a BizInfoFragment that opens the stored URL in an external viewer, or shows a
 * no-internet toast when offline.
 */
package com.jaltaTix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class ExternalLinkClickListener2  implements View.OnClickListener {

    final String url;
    final BizInfoFragment fragment;

     ExternalLinkClickListener2(BizInfoFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A null url makes the click do nothing, not even show a toast.
        if (url != null) {
            if (AppUtils.isNetworkAvailable()) {
                String bizLink = url;
                if (!bizLink.startsWith("http://") && !bizLink.startsWith("https://"))
                    bizLink = String.format("http://%s", bizLink);

                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bizLink));
                fragment.startActivity(linkIntent);
            } else {
                // The toast uses the activity's custom_toast_layout_id view and the no_internet
                // text.
                AppUtils.showToast(fragment.getActivity(), (ViewGroup)
                                fragment.getActivity().findViewById(R.id.custom_toast_layout_id),
                        fragment.getResources().getString(R.string.no_internet), "error");
            }
        }
    }
}
