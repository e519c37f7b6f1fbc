/*
 * Loads the current customer's picture into the personal zone activity's customerImage at 200x200,
 * under a "customers/<bizid>" path prefix for the current business. Built-in avatar pictures are
 * tinted with the theme's second color. Any other picture has its color filter cleared, so a tint
 * from an earlier built-in avatar doesn't stay on a real photo.
 */
package com.jaltaTix;

import static com.biz.dataManagement.BizDataManager.currentBiz;
import static com.biz.dataManagement.BizDataManager.currentCustomer;

import android.graphics.Color;

import devTools.AppUtils;
import devTools.ImageLoader;

class AvatarLoaderRunnable implements Runnable {

    final PersonalZoneMainActivity activity;

    AvatarLoaderRunnable(PersonalZoneMainActivity personalZoneMainActivity) {
        activity = personalZoneMainActivity;
    }

    @Override
    public void run() {
        ImageLoader imageLoader = new ImageLoader(activity);

        String prefix = String.format("customers/%s", currentBiz.getBizid());
        imageLoader.loadImage(currentCustomer.getCustPic(), activity, activity.customerImage, prefix, 200, 200);

        // Built-in avatars are recognised by this path fragment in the picture URL.
        if(currentCustomer.getCustPic().contains("bbassets/avatars/avatar_")){
            AppUtils.tintImage(activity.customerImage, Color.parseColor(currentBiz.getThemeObject().getTarget().getColor2()));
        }else{
            activity.customerImage.setColorFilter(null);
        }
    }
}
