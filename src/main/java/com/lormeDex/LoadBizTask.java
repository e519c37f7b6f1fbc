/*
 * Fetches the store record through ApiClient. On failure it puts a message in tagName and sends
 * ERROR_REQUEST_CODE through the fragment's timeoutHandler. On success it stores the new business
 * in preferences and in shared AbstractFormFragment state, marks the fragment started and closes
 * the progress indicator. If the fragment's finished flag is already set, it also opens the finish
 * screen.
 */
package com.lormeDex;

import com.global.FacebookManager;
import com.paptap.pt257911.R;

import devTools.ApiClient;
import devTools.AppUtils;

import org.json.JSONObject;

class LoadBizTask implements Runnable {

    final AdminStepsPreviewFragment activity;

    LoadBizTask(AdminStepsPreviewFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.pageData = ApiClient.request(FacebookManager.store, activity.getContext());
            // A responseCode of "-1" or "-2" is an error, and its responseMessage becomes tagName
            // for the error handler.
            if (activity.pageData.getString("responseCode").equals("-1") || activity.pageData.getString("responseCode").equals("-2")) {
                activity.tagName = activity.pageData.getString("responseMessage");
                activity.timeoutHandler.sendEmptyMessage(AbstractFormFragment.ERROR_REQUEST_CODE);
            } else {
                // responseAppData is itself a JSON string, so it is parsed separately.
                JSONObject responseObj = new JSONObject(activity.pageData.getString("responseAppData"));
                String bizId = responseObj.getString("biz_id");
                AppUtils.savePreference("LastCreatedBizId", bizId, activity.getContext());
                AbstractFormFragment.savedBizId = bizId;
                // savedLocale receives owner_id, which is also saved as the AdminID preference.
                AbstractFormFragment.savedLocale = responseObj.getString("owner_id");
                AppUtils.savePreference("AdminID", AbstractFormFragment.savedLocale);
                AbstractFormFragment.sharedBizConfig.setSku(bizId);
                AbstractFormFragment.sharedBizConfig.setBizNumMod(responseObj.getString("biz_num_mod"));
                AbstractFormFragment.sharedBizConfig.setBizFirstId(responseObj.getString("biz_first_id"));
                AbstractFormFragment.sharedBizConfig.setBizShortName(responseObj.getString("biz_short_name"));
                AbstractFormFragment.sharedBizConfig.setMsViewType(responseObj.getString("ms_view_type"));
                AbstractFormFragment.sharedBizConfig.setBizLayout(responseObj.getString("biz_layout"));
                activity.started = true;
                ((AdminPreview) activity.getActivity()).dismissProgress();
                // If finished was set before this point, the finish screen opens here, once
                // started is true.
                if (activity.finished) {
                    activity.openFinishFragment();
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing key or the host cast, replaces the message with the
            // generic communication error.
            activity.tagName = activity.getResources().getString(R.string.comunication_error);
            activity.timeoutHandler.sendEmptyMessage(AbstractFormFragment.ERROR_REQUEST_CODE);
            e.printStackTrace();
        }


    }
}
