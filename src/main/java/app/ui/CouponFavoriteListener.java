/*
 * Toggles a coupon's wish-list entry when its heart is tapped, then recolors the heart to match.
 * It uses the same business id, constant 26 and coupon record id that CouponListAdapter checks
 * when it first tints the heart.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTCouponObject;
import com.jaltaTix.HomeActivity;

import app.forms.WishListUtils;
import devTools.AppUtils;

class CouponFavoriteListener implements View.OnClickListener {
    final PTCouponObject coupon;
    final CouponListAdapter.CouponViewHolder holder;
    CouponFavoriteListener(CouponListAdapter.CouponViewHolder holder, PTCouponObject coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        // The record id must parse as an int, or parseInt throws before anything changes. The
        // adapter's activity must be a HomeActivity for the casts below to succeed.
        if(WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(),26,Integer.parseInt(coupon.getRecordId()))){
            WishListUtils.removeWishList(BizDataManager.currentBiz.getBizid(),26,Integer.parseInt(coupon.getRecordId()),(HomeActivity)holder.adapter.context);
            AppUtils.tintImage(holder.heartButton, AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),"33"));
        }
        else{
            WishListUtils.addWishList(BizDataManager.currentBiz.getBizid(),26,Integer.parseInt(coupon.getRecordId()),1,(HomeActivity)holder.adapter.context);
            AppUtils.tintImage(holder.heartButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }

    }
}
