/*
 * Opens a rating dialog for the business whose id is the clicked view's tag. It passes the
 * bundle's icon and the main activity's rating bar to that dialog.
 */
package com.market;

import android.os.Bundle;
import android.view.View;

class IconClickListener implements android.view.View.OnClickListener
{
    final Main mainActivity;
    final Bundle bundle;

    IconClickListener(Main activity, Bundle bundle)
    {
        this.mainActivity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        String biz_id = v.getTag().toString();
        String icon = this.bundle.getString("icon");
        RatingDialog ratingDialog = new RatingDialog(mainActivity);
        ratingDialog.showRatingDialog(biz_id, icon, mainActivity.ratingBar);
    }
}
