/*
 * Runnable that saves the current business language as a preference, fetches push data when opened
 * from a push whose type is neither -1 nor 10, and then sends message 1 to the screen's handler.
 */
package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class LanguageSaveTask implements Runnable {
    final Layout3 screen;

    LanguageSaveTask(Layout3 screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        AppUtils.savePreference("lastBizLang", BizDataManager.currentBiz.getBizLang(), screen);
        // Only fromPush is null-checked; a null pushType would throw here.
        if (screen.fromPush != null && screen.fromPush.equals("1") && !screen.pushType.equals("-1") && !screen.pushType.equals("10")) {
            screen.fetchPushData();
        }
        screen.handler.sendEmptyMessage(1);
    }
}
