/*
 * Opens a business's layout when a view is clicked. It reads the ids, config and template from the
 * bundle captured at construction, and stores biz_id on the main activity before calling
 * openBizLayout.
 */
package com.market;

import android.os.Bundle;
import android.view.View;

class BizClickListener implements View.OnClickListener
{
    final Bundle bundle;
    final Main mainActivity;

    BizClickListener(Main activity, Bundle biz)
    {
        this.mainActivity = activity;
        this.bundle = biz;
    }

    @Override
    public void onClick(View v) {
        this.mainActivity.bizId = this.bundle.getString("biz_id");
        String firstId = this.bundle.getString("biz_first_id");
        String config = this.bundle.getString("biz_num_mod");
        String templateName = this.bundle.getString("ms_view_type");
        String layoutNum = this.bundle.getString("biz_layout");

        // When there is no layout number, the defaults are layout "1" and the "Menu" template,
        // replacing whatever ms_view_type held.
        if (layoutNum == null) {
            layoutNum = "1";
            templateName = "Menu";
        }
        this.mainActivity.openBizLayout(firstId, config, "",
                templateName, layoutNum);
    }
}
