/*
 * Toggles a deal's wish-list membership when its heart icon is tapped, keyed by the current
 * business id and the deal's module and row ids. It checks membership first, then removes or adds
 * through WishListUtils, and retints the heart at once so the icon shows the new state without
 * waiting for a rebind. The adapter's context is cast to HomeActivity, so the adapter must have
 * been built with that activity.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import app.forms.WishListUtils;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.jaltaTix.HomeActivity;
import devTools.AppUtils;

class FavoriteToggleListener implements View.OnClickListener {
    final DealAdapter2.DealViewHolder holder;
    final PTBizLevelData deal;

    FavoriteToggleListener(DealAdapter2.DealViewHolder holder, PTBizLevelData deal) {
        this.holder = holder;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        if (WishListUtils.isInWishList(
                BizDataManager.currentBiz.getBizid(),
                deal.getLdModId(),
                deal.getLdRowId())) {

            WishListUtils.removeWishList(
                    BizDataManager.currentBiz.getBizid(),
                    deal.getLdModId(),
                    deal.getLdRowId(),
                    (HomeActivity) holder.adapter.context);

            AppUtils.tintImage(
                    holder.heartButton,
                    AppUtils.getColorWithAlpha(
                            BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),
                            "33"));
        } else {
            // Adding also passes the deal's level number, which the removal call does not take.
            WishListUtils.addWishList(
                    BizDataManager.currentBiz.getBizid(),
                    deal.getLdModId(),
                    deal.getLdRowId(),
                    deal.getLdLevelNo(),
                    (HomeActivity) holder.adapter.context);

            AppUtils.tintImage(
                    holder.heartButton,
                    Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
    }
}
