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
        AppUtils.saveString("lastBizLang", BizDataManager.currentBiz.getLanguage(), screen);
        // Only flag is null-checked; a null langType would throw here.
        if (screen.flag != null && screen.flag.equals("1") && !screen.langType.equals("-1") && !screen.langType.equals("10")) {
            screen.reloadLanguage();
        }
        // Message 1 is sent whether or not the language was reloaded.
        screen.handler.sendEmptyMessage(1);
    }
}
