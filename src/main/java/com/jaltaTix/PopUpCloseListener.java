/*
 * Hides the chat notification popup on click and then acts according to the banner's host
 * activity. PersonalZonePopUpActivity and PersonalZoneMainActivity each finish with their own
 * result code and no data. Any other host opens the chat screen for the current business, using a
 * bundle that PushNotificationHelper builds from a JSON object holding biz_id.
 */
package com.jaltaTix;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.forms.PushNotificationHelper;

import com.biz.dataManagement.BizDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class PopUpCloseListener implements View.OnClickListener {
    final ChatNotificationBanner owner;
    final RelativeLayout popUp;

    PopUpCloseListener(ChatNotificationBanner chatNotificationBanner, RelativeLayout relativeLayout) {
        owner = chatNotificationBanner;
        popUp = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        popUp.setVisibility(View.GONE);
        if (owner.activity instanceof PersonalZonePopUpActivity) {
            owner.activity.setResult(669, null);
            owner.activity.finish();
        } else if (owner.activity instanceof PersonalZoneMainActivity) {
            owner.activity.setResult(670, null);
            owner.activity.finish();
        } else {
            // If putting biz_id fails, the object stays empty and is still turned into the bundle.
            JSONObject object = new JSONObject();
            try {
                object.put("biz_id", BizDataManager.currentBiz.getBizid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = PushNotificationHelper.bundleFromChat(object);
            owner.activity.openFragment(bundle);
        }
    }
}
