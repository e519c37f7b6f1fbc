/*
 * Share button handler for item cells. On tap it opens the share dialog with the cleaned header
 * and the media link that bind stored in the button's tag; the tag must be set, or toString
 * throws.
 */
package app.ui;

import android.view.View;

import devTools.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final BizLevelAdapter2.ItemViewHolder holder;
    final String shareText;

    ShareClickListener(BizLevelAdapter2.ItemViewHolder holder, String shareText) {
        this.holder = holder;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        String imageUrl = v.getTag().toString();
        AppUtils.showShareDialog(holder.adapter.activity, shareText, imageUrl, shareText, imageUrl);
    }
}
