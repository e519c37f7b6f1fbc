/*
 * Runnable that loads the current customer's picture into an image view, cached under the current
 * business id at 200x200, and then sets its tint.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;
import devTools.ImageLoader;

class AvatarLoadTask implements Runnable {
    final ImageView imageView;
    final HomeActivity activity;

    AvatarLoadTask(HomeActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void run() {
        new ImageLoader(this.activity).loadImage(BizDataManager.currentCustomer.getCustPic(), this.activity, this.imageView, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 200, 200);
        // Built-in avatars, whose path contains "bbassets/avatars/avatar_", are tinted with theme
        // color5. Other pictures have any color filter cleared so that a tint from an earlier load
        // does not stay.
        if (BizDataManager.currentCustomer.getCustPic().contains("bbassets/avatars/avatar_")) {
            AppUtils.tintImage(this.imageView, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        } else {
            this.imageView.setColorFilter(null);
        }
    }
}
