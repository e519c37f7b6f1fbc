/*
 * Downloads the current theme's clock.svg into the theme/<name> cache folder through the news
 * fragment's image loader.
 */
package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class ThemeClockDownloadTask implements Runnable {
    final NewsFragment owner;

    ThemeClockDownloadTask(NewsFragment newsFragment) {
        owner = newsFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The theme name is read outside the try, so a null theme or target throws out of run
        // instead of being printed.
        String name = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
        try {
            owner.imageLoader.downloadImage(String.format("%s/templates/%s/clock.svg", AppUtils.getPreference("themeUrl", owner.activity), name), String.format("theme/%s", name), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
