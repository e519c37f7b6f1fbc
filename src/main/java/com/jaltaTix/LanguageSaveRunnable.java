package com.jaltaTix;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class LanguageSaveRunnable implements Runnable {

    final Layout4 layout;

    LanguageSaveRunnable(Layout4 layout) {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        // The current business language is always saved.
        AppUtils.savePreference("lastBizLang", BizDataManager.currentBiz.getBizLang(), layout);
        // fromPush is null-checked, but pushType must be non-null. Message 1 is always sent to the
        // handler, after any reload.
        if (layout.fromPush != null && layout.fromPush.equals("1")
                && !layout.pushType.equals("-1") && !layout.pushType.equals("10"))
        {
            layout.fetchPushData();
        }

        layout.handler.sendEmptyMessage(1);
    }
}
