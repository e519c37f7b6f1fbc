/*
 * Toggles one deal in the wish list when its heart is tapped, then retints the heart and tells the
 * adapter's DealFavoriteListener the new state. The deal is read from the adapter's deals list at
 * tap time, using the position captured at bind time, so the list should not change between
 * binding and the tap.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.jaltaTix.HomeActivity;

import app.forms.WishListUtils;
import devTools.AppUtils;

class FavoriteClickListener implements View.OnClickListener {
    final DealAdapter adapter;
    final int position;
    final DealAdapter.DealViewHolder viewHolder;

    FavoriteClickListener(DealAdapter adapter, int position, DealAdapter.DealViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Current membership decides the direction. Both removal and adding cast the adapter's
        // activity to HomeActivity, so the adapter must be built with one or the tap throws
        // ClassCastException.
        if (WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdModId(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdRowId())) {
            WishListUtils.removeWishList(BizDataManager.currentBiz.getBizid(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdModId(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdRowId(), (HomeActivity) this.adapter.activity);
            // Same two tints as DealAdapter.getView, so the heart matches the new state without
            // rebinding the row.
            AppUtils.tintImage(this.viewHolder.heartButton, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
            this.adapter.favoriteListener.onFavoriteChanged((PTBizLevelData) this.adapter.deals.get(this.position), false);
            return;
        }
        WishListUtils.addWishList(BizDataManager.currentBiz.getBizid(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdModId(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdRowId(), ((PTBizLevelData) this.adapter.deals.get(this.position)).getLdLevelNo(), (HomeActivity) this.adapter.activity);
        AppUtils.tintImage(this.viewHolder.heartButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        this.adapter.favoriteListener.onFavoriteChanged((PTBizLevelData) this.adapter.deals.get(this.position), true);
    }
}
