/*
 * Toggles a news record in the current business's wish list when its heart is tapped, removing it
 * if present and adding it otherwise, then retints the heart.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.jaltaTix.HomeActivity;
import devTools.AppUtils;
import app.forms.WishListUtils;

import java.util.HashMap;

class RecordToggleListener implements View.OnClickListener {
    final NewsAdapter.NewsViewHolder holder;
    final HashMap recordData;

    RecordToggleListener(NewsAdapter.NewsViewHolder holder, HashMap recordData) {
        this.holder = holder;
        this.recordData = recordData;
    }

    @Override
    public void onClick(View view) {
        // recordID must be a numeric string, since Integer.parseInt throws NumberFormatException
        // otherwise, and the activity must be a HomeActivity or the cast throws.
        if (WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), 3, Integer.parseInt((String) this.recordData.get("recordID")))) {
            WishListUtils.removeWishList(BizDataManager.currentBiz.getBizid(), 3, Integer.parseInt((String) this.recordData.get("recordID")), (HomeActivity) this.holder.adapter.activity);
            // Removed records get a faded color2 heart, added ones the solid color3.
            AppUtils.tintImage(this.holder.heartButton, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
        } else {
            WishListUtils.addWishList(BizDataManager.currentBiz.getBizid(), 3, Integer.parseInt((String) this.recordData.get("recordID")), 1, (HomeActivity) this.holder.adapter.activity);
            AppUtils.tintImage(this.holder.heartButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
    }
}
