/*
 * Opens a tapped push notification. Its fields are packed into a Bundle, with defaults for missing
 * values, and the open is recorded when push tracking is on. With a network connection, the
 * notification type decides whether a PopUp activity opens, a stacked fragment opens, or only a
 * toast is shown.
 */
package com.jaltaTix;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.forms.PushNotificationHelper;
import app.ui.NotificationAdapter;

import com.biz.dataManagement.PTNotificationObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class PushNotificationHandler implements NotificationAdapter.OnItemClickListener {
    final PushNotificationFragment owner;

    PushNotificationHandler(PushNotificationFragment pushNotificationFragment) {
        this.owner = pushNotificationFragment;
    }

    @Override
    public void onItemClick(PTNotificationObject object) {
        // The external id is preferred, and when it is empty the numeric push id is used instead.
        // For example, push 42 with no external id gives "42".
        String parentAlias = AppUtils.isEmpty(object.getExternalId())?String.valueOf(object.getPushId()):object.getExternalId();
        Bundle data = new Bundle();
        data.putString("Layout", "push");

        // Defaults are view type "Info", module "29" and level "1" when the notification leaves
        // these empty.
        data.putString("ms_view_type",AppUtils.isEmpty(object.getOpenView())?"Info":object.getOpenView());
        data.putString("modID",AppUtils.isEmpty(object.getModId())?"29":object.getModId());
        data.putString("ms_level_no",AppUtils.isEmpty(object.getLevel())?"1":object.getLevel());
        data.putString("biz_id",owner.bizId);
        data.putString("biz_num_mod",owner.bizNumMod);
        data.putString("md_parent",parentAlias);
        data.putString("biz_mod_mod_name",object.getHeader());
        data.putString("frompush", "1");

        // Recorded before the network check, so the open is marked even when only the offline
        // toast is shown.
        if(AppUtils.isPushTrackingEnabled()) {
            PushNotificationHelper.markPushOpened(parentAlias);
        }
        if (AppUtils.isNetworkAvailable(owner.activity)) {
            // Types "6" and "7" open the PopUp activity, which slides in from below while the
            // current screen stays.
            if(object.getType().equals("6")||object.getType().equals("7")) {

                //open pop-up
                Intent intent = new Intent(owner.activity, PopUp.class);
                intent.putExtras(data);
                owner.startActivity(intent);
                owner.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
            }else{

                // Types "-1" and "10" open nothing. As in the offline case, they only show the
                // header as an error toast.
                if(((!object.getType().equals("-1")) && (!object.getType().equals("10")))) {
                    ((HomeActivity) owner.getActivity()).openFragmentStacked(data, true);
                }else{
                    AppUtils.showToast(
                            owner.getActivity(),
                            ((ViewGroup)owner.getActivity().findViewById(R.id.custom_toast_layout_id)),
                            object.getHeader(),
                            "error",
                            false);
                }
            }
        } else {
            AppUtils.showToast(
                    owner.getActivity(),
                    ((ViewGroup)owner.getActivity().findViewById(R.id.custom_toast_layout_id)),
                    object.getHeader(),
                    "error",
                    false);
        }
    }
}
