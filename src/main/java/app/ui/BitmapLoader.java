/*
 * Loads a business level's icon off the UI thread and hands the bitmap to BitmapSetter, which
 * shows it in the given ImageView on the UI thread. The key travels along for the masking step
 * there.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.global.PaptapApplication;

import devTools.AppUtils;

class BitmapLoader implements Runnable {
    final BizCardPagerAdapter adapter;
    final ImageView view;
    final PTBizLevelData data;
    final String key;
    BitmapLoader(BizCardPagerAdapter adapter, PTBizLevelData data, ImageView view, String key) {
        this.adapter = adapter;
        this.data = data;
        this.view = view;
        this.key = key;
    }
    @Override
    public void run() {
        // The remote path is <paptapUrl>/bizImages/<icon> and the local name is the icon name
        // itself. The bitmap is read under bizImages/<current biz id> at 300x188.
        Bitmap bm = adapter.imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), data.getLdIcon()), data.getLdIcon()), String.format("bizImages/%s", BizDataManager.currentBiz.getBizid()), 300, 188);
        // Views may only be changed on the UI thread, so the result is posted there rather than
        // set here.
        adapter.activity.runOnUiThread(new BitmapSetter(this, bm));
    }
}
