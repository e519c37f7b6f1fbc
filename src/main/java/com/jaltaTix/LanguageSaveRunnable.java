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
        AppUtils.saveSetting("lastBizLang", BizDataManager.currentBiz.getLanguage(), layout);
        // langFlag is null-checked, but langId must be non-null. Message 1 is always sent to the
        // handler, after any reload.
        if (layout.langFlag != null && layout.langFlag.equals("1")
                && !layout.langId.equals("-1") && !layout.langId.equals("10"))
        {
            layout.reloadLanguage();
        }

        layout.handler.sendEmptyMessage(1);
    }
}
