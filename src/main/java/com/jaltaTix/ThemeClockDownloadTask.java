package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizThemeObject;

import devTools.AppUtils;

class ThemeClockDownloadTask implements Runnable {
    final NewsFragment owner;

    ThemeClockDownloadTask(NewsFragment newsFragment) {
        owner = newsFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The theme name is read outside the try, so a missing theme fails the task. For example,
        // theme "dark" caches "<themeUrl>/templates/dark/clock.svg" under "theme/dark".
        String name = ((PTBizThemeObject) BizDataManager.currentBiz.getTheme().getValue()).getName();
        try {
            owner.imageLoader.cacheSvg(String.format("%s/templates/%s/clock.svg", AppUtils.getConfigValue("themeUrl", owner.context), name), String.format("theme/%s", name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
