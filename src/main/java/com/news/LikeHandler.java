/*
 * Runs on the handler's thread after a like request finishes: it shows the new like count and
 * flips the stored like state along with its icon.
 */
package com.news;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class LikeHandler extends Handler {
    final NewsFragment owner;
    LikeHandler(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            this.owner.likesView.setText(this.owner.likesText);
            // State "1" becomes "0" with the add_like icon; any other value becomes "1" with
            // no_like. Both icons are tinted with the accent color.
            if(this.owner.likeState.equals("1")) {
                this.owner.likeState = "0";
                this.owner.likeIcon.setImageResource(R.drawable.add_like);
                AppUtils.tintImage(this.owner.likeIcon, Color.parseColor(this.owner.marketData.getAccentColor()));
            } else {
                this.owner.likeState = "1";
                this.owner.likeIcon.setImageResource(R.drawable.no_like);
                AppUtils.tintImage(this.owner.likeIcon, Color.parseColor(this.owner.marketData.getAccentColor()));
            }
        }

    }
}
