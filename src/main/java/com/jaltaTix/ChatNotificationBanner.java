/*
 * Runnable that shows the chat notification banner of a HomeActivity. It finds the banner view and
 * makes it visible. It then tints the banner and its texts with the business theme colors, moves
 * it just below the status bar, and sets the message and the open-chat button.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;

/**
 * Shows the themed chat notification banner with the given message and an "open chat" button.
 */

class ChatNotificationBanner implements Runnable {

    final HomeActivity activity;
    final String message;

    ChatNotificationBanner(HomeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        RelativeLayout chatMessageBanner = (RelativeLayout)
                activity.findViewById(R.id.notificationMessage);

        // If the current layout has no banner view, run does nothing.
        if (chatMessageBanner != null) {
            chatMessageBanner.setVisibility(View.VISIBLE);

            // MULTIPLY blends theme color2 into the banner background; parseColor throws
            // IllegalArgumentException if the theme color string is malformed.
            chatMessageBanner.getBackground().setColorFilter(Color.parseColor(
                            BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()),
                    PorterDuff.Mode.MULTIPLY);

            RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) chatMessageBanner.getLayoutParams();
            // The top margin equals the status bar height, so the banner sits right under the bar
            // instead of behind it.
            bannerParams.topMargin = AppUtils.getStatusBarHeight(activity);
            chatMessageBanner.setLayoutParams(bannerParams);

            TextView tvMessage = (TextView) chatMessageBanner.findViewById(R.id.messageText);
            tvMessage.setText(message);
            tvMessage.setTextColor(Color.parseColor(
                    BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            TextView tvOpen = (TextView) chatMessageBanner.findViewById(R.id.ibuttonOpenChat);
            tvOpen.setText(activity.getString(R.string.open_chat));
            tvOpen.setTextColor(Color.parseColor(
                    BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            // The button's click goes to PopUpCloseListener, which is given this runnable and the
            // banner view.
            tvOpen.setOnClickListener(new PopUpCloseListener(this, chatMessageBanner));
        }
    }
}
