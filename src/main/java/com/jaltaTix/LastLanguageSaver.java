package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

/**
 * Runs for Layout1 and always ends by sending message 1 to its handler.
 */
class LastLanguageSaver implements Runnable {
    final Layout1 layout;

    LastLanguageSaver(Layout1 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        AppUtils.savePreference("lastBizLang", BizDataManager.currentBiz.getLang(), this.layout);
        // Push data is fetched only when fromPush is "1" and pushType is neither "-1" nor "10".
        if (!(this.layout.fromPush == null || !this.layout.fromPush.equals("1") || this.layout.pushType.equals("-1") || this.layout.pushType.equals("10"))) {
            this.layout.fetchPushData();
        }
        this.layout.handler.sendEmptyMessage(1);
    }
}
