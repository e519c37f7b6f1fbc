/*
 * Dismisses the main activity's dialog and retries opening the business layout stored in
 * redirectData. It uses the same first id, config, template and layout fields that
 * BizClickListener reads from its bundle.
 */
package com.market;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final Main mainActivity;

    RetryClickListener(Main activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.mainActivity.dialog.dismiss();
        // Any exception while reading or opening is only logged, so the dialog stays closed and
        // nothing opens.
        try {
            String firstId = this.mainActivity.redirectData.getString("biz_first_id");
            String config = this.mainActivity.redirectData.getString("biz_num_mod");
            String templateName = this.mainActivity.redirectData.getString("ms_view_type");
            String layoutNum = this.mainActivity.redirectData.getString("biz_layout");

            // A null layout falls back to layout "1" and the "Menu" template, as in
            // BizClickListener.
            if (layoutNum == null) {
                layoutNum = "1";
                templateName = "Menu";
            }
            this.mainActivity.openBizLayout(firstId, config, "",
                    templateName, layoutNum);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
