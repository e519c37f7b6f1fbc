package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.jaltaTix.HomeActivity;

import app.forms.WishListUtils;
import devTools.AppUtils;

/**
 * Toggles wishlist membership of one level for the current business and recolors the icon to
 * match.
 */
class ToggleClickListener implements View.OnClickListener {
    final BizCardPagerAdapter owner;
    final PTBizLevelData level;
    final ImageView icon;
    final int itemTypeCode;

    ToggleClickListener(BizCardPagerAdapter owner, PTBizLevelData level, ImageView icon) {
        this.owner = owner;
        this.level = level;
        this.icon = icon;
        this.itemTypeCode = owner.itemTypeCode;
    }

    @Override
    public void onClick(View v) {
        // Membership is keyed by business id, the item type code of this page and the level's
        // external id.
        if (WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), this.itemTypeCode, this.level.getExternalId())) {
            WishListUtils.removeWishList(BizDataManager.currentBiz.getBizid(), this.itemTypeCode, this.level.getExternalId(), (HomeActivity) this.owner.activity);
            // Removed entries show color2 blended with "33", and added ones show color3. The
            // owner's activity must be a HomeActivity.
            AppUtils.tintImage(this.icon, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33"));
            return;
        }
        // Adding also needs the level number, which removal does not.
        WishListUtils.addWishList(BizDataManager.currentBiz.getBizid(), this.itemTypeCode, this.level.getExternalId(), this.level.getLdLevelNo(), (HomeActivity) this.owner.activity);
        AppUtils.tintImage(this.icon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
    }
}
