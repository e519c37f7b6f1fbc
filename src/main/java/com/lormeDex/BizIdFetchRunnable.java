/*
 * On a background thread, loads business data for the shared config's sku parsed as an int, then
 * posts ShortcutLaunchRunnable to the UI thread to open the layout.
 */
package com.lormeDex;

import app.forms.LevelParser;

class BizIdFetchRunnable implements Runnable {
    final AdminPreviewFinishFragment fragment;

    BizIdFetchRunnable(AdminPreviewFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LevelParser.loadBizData(Integer.parseInt(AbstractFormFragment.sharedBizConfig.getSku()));
        fragment.getActivity().runOnUiThread(new ShortcutLaunchRunnable(this));
    }
}
