/*
 * Saves the current business language as the "lastBizLang" preference for the given screen and may
 * load that screen's push data; both constructors fill the same two fields, so run behaves the
 * same for either layout.
 */
package com.jaltaTix;

import android.os.Handler;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

/**
 * Runs for Layout1 and Layout2 and always ends by sending message 1 to its handler.
 */
class LastLanguageSaver implements Runnable {
    final HomeActivity layout;
    final Handler handler;

    LastLanguageSaver(Layout1 layout) {
        this.layout = layout;
        this.handler = layout.handler;
    }

    LastLanguageSaver(Layout2 layout) {
        this.layout = layout;
        this.handler = layout.handler;
    }

    @Override
    public void run() {
        AppUtils.savePreference("lastBizLang", BizDataManager.currentBiz.getBizLang(), this.layout);
        // Push data is fetched only when fromPush is exactly "1" and pushType is neither "-1" nor
        // "10"; a null fromPush skips the fetch.
        if (!(this.layout.fromPush == null || !this.layout.fromPush.equals("1") || this.layout.pushType.equals("-1") || this.layout.pushType.equals("10"))) {
            this.layout.fetchPushData();
        }
        this.handler.sendEmptyMessage(1);
    }
}
